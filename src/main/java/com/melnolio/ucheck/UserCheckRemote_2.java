/*
 * Declares a second remote business interface with the same members as UserCheckRemote except
 * checkpart and getParamHashMap. A client bound to it sets the user, id, IP and task codes, calls
 * check, checkMenu and the lock checks, and reads user fields, permission flags and named
 * parameters. It does not extend UserCheckRemote, so the two are separate types, and a reference
 * of one type is not assignable to the other.
 */
package com.melnolio.ucheck;

import javax.ejb.Remote;


@Remote
public interface UserCheckRemote_2 {
    
    public boolean isSysAdmin() throws Exception;
    
    public String getVersion();
    
    public void setUser(String user);
    
    public void setIdUser(Integer idUser);
    
    public Integer getIdUser();
    
    public void setIp(String ipAddr) throws Exception;
    
    public void setTaskCode(String code);
    
    public void setStatTaskCode(String status_task);
    
    public boolean check() throws Exception;
    
    public boolean checkMenu() throws Exception;
    
    public boolean SaveTimeExit() throws Exception;
    
    public boolean checkUserLock() throws Exception;   
    
    public boolean checkTaskLock() throws Exception;   
    
    public int getDbState() throws Exception;
    
    public String getDbStateMessage() throws Exception;
     
    /**
     * This is a raw ArrayList result, so its elements come back untyped and the caller must cast
     * them.
     */
    public java.util.ArrayList getUserMenu() throws Exception;
    
    public String getUserRole() throws Exception;
    
    public String getUserPod() throws Exception;
    
    public String getUserDor() throws Exception;
    
    public String getUserGos() throws Exception;
    
    public String getLocation() throws Exception;
    
    public int getSkp() throws Exception;
    
    public int getAgent() throws Exception;
    
    public int getAsupv() throws Exception;
    
    public String getUserPodr() throws Exception;
    
    public String getUserFamiliya() throws Exception;
    
    public String getUserImya() throws Exception;
    
    public String getUserOtchestvo() throws Exception;
	
    public String getUserDolzhn() throws Exception;
	
	public String getUserEmail() throws Exception;
	
	public String getUserFilial() throws Exception;

	public int getUserSubagn() throws Exception;

	public String getUserKodels() throws Exception;
        
    public int getPermission() throws Exception;    
    
    public String getMessage();
    
    public String getMessageUser();
    
    public int getRead() throws Exception;
    
    public int getCreate() throws Exception;
    
    public int getUpdate() throws Exception;
    
    public int getDelete() throws Exception;
    
    public String getGosAbd() throws Exception;
    
    void remove();
    
    public int getParamI(String paramName) throws Exception;
            
    public String getParamS(String paramName) throws Exception;
            
    public java.util.ArrayList getParamA(String paramName) throws Exception;
            
    /**
     * The boxed Boolean return type, unlike the int and boolean methods, can carry null.
     * getParamI, getParamS and getParamA cover int, String and ArrayList values looked up by the
     * same kind of name.
     */
    public java.lang.Boolean getParamB(String paramName) throws Exception;
}
