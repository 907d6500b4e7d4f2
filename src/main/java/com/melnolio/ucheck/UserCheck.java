/*
 * Decides whether a user may run a task, and reports that user's details and rights, holding
 * per-client state in a stateful session bean. Callers set a login or id, a task code, a status
 * and an address, then call check(). check() runs checkpart() (database state, user existence,
 * user lock), then the task lock test, then the rights lookup, and stops at the first failure,
 * recording the reason through fail(). On success it writes a uc_log entry that SaveTimeExit()
 * later closes. The user row is cached per identity and the rights row is kept from the last
 * check(), so the getters reflect the latest calls.
 */
package com.melnolio.ucheck;

import java.sql.*;
import java.util.*;
import javax.annotation.*;
import javax.ejb.*;
import javax.sql.*;

@Stateful
public class UserCheck implements UserCheckRemote, UserCheckRemote_2 {

    @Resource private DataSource ds;
    private String user, ip, taskCode, statTaskCode, message, messageUser;
    private Integer idUser;
    /**
     * userRow caches the uc_user row for the current identity. right holds the uc_right row of the
     * last check() and is never null, so the rights getters read 0 before any check.
     */
    private HashMap userRow, right = new HashMap();

    public boolean isSysAdmin() { return num(user(), "sysadmin") == 1; }
    public String getVersion() { return "1.0"; }
    /**
     * Setting either identifier clears the other one and the cached row, so setting the login and
     * then the id leaves only the id.
     */
    public void setUser(String user) { this.user = user; idUser = null; userRow = null; }
    public void setIdUser(Integer idUser) { this.idUser = idUser; user = null; userRow = null; }
    public Integer getIdUser() { return idUser; }
    public void setIp(String ipAddr) { ip = ipAddr; }
    public void setTaskCode(String code) { taskCode = code; }
    public void setStatTaskCode(String status_task) { statTaskCode = status_task; }

    public boolean check() {
        // Cleared first so that a failed check keeps no rights from an earlier call.
        right = new HashMap();
        if (!checkpart()) return false;
        // The task lock is tested before rights, so a locked task reports that reason even to a
        // user who has no rights.
        if (checkTaskLock()) return fail("Task is locked");
        right = row("SELECT * FROM uc_right WHERE role = ? AND task_code = ?", getUserRole(), taskCode);
        if (right.isEmpty()) return fail("No rights to the task");
        // Logs the numeric idUser that checkpart copied from the user row, even when the check was
        // made by login.
        query("INSERT INTO uc_log VALUES (?, ?, ?, ?, LOCALTIMESTAMP, NULL)", idUser, taskCode, statTaskCode, ip);
        return true;
    }

    public boolean checkpart() {
        message = messageUser = null;
        // A non-zero state blocks every user; an empty uc_state table counts as 0 through row()
        // and num().
        if (getDbState() != 0) return fail(getDbStateMessage());
        if (user().isEmpty()) return fail("User not found");
        if (checkUserLock()) return fail("User is locked");
        idUser = (Integer) user().get("id_user");
        return true;
    }

    public boolean checkMenu() { return checkpart() && (!getUserMenu().isEmpty() || fail("No tasks in the menu")); }

    public boolean SaveTimeExit() {
        // True when at least one open log row got its exit time. With no user found, the id is
        // null, and id_user = NULL matches nothing in SQL.
        return !query("UPDATE uc_log SET time_exit = LOCALTIMESTAMP WHERE id_user = ? AND task_code = ? AND time_exit IS NULL",
                user().get("id_user"), taskCode).isEmpty();
    }

    public boolean checkUserLock() { return num(user(), "locked") == 1; }
    public boolean checkTaskLock() { return num(row("SELECT locked FROM uc_task WHERE task_code = ?", taskCode), "locked") == 1; }
    public int getDbState() { return num(row("SELECT state FROM uc_state"), "state"); }
    public String getDbStateMessage() { return (String) row("SELECT message FROM uc_state").get("message"); }

    public ArrayList getUserMenu() {
        ArrayList menu = new ArrayList();
        // Each row holds only task_code, so this adds one code per distinct task, in task_code
        // order.
        for (Object row : query("SELECT DISTINCT task_code FROM uc_right WHERE role = ? ORDER BY task_code", getUserRole()))
            menu.addAll(((HashMap) row).values());
        return menu;
    }

    public String getUserRole() { return str("role"); }
    public String getUserPod() { return str("pod"); }
    public String getUserDor() { return str("dor"); }
    public String getUserGos() { return str("gos"); }
    public String getLocation() { return str("location"); }
    public int getSkp() { return num(user(), "skp"); }
    public int getAgent() { return num(user(), "agent"); }
    public int getAsupv() { return num(user(), "asupv"); }
    public String getUserPodr() { return str("podr"); }
    public String getUserFamiliya() { return str("familiya"); }
    public String getUserImya() { return str("imya"); }
    public String getUserOtchestvo() { return str("otchestvo"); }
    public String getUserDolzhn() { return str("dolzhn"); }
    public String getUserEmail() { return str("email"); }
    public String getUserFilial() { return str("filial"); }
    public int getUserSubagn() { return num(user(), "subagn"); }
    public String getUserKodels() { return str("kodels"); }
    public int getPermission() { return num(right, "permission"); }
    public String getMessage() { return message; }
    public String getMessageUser() { return messageUser; }
    public int getRead() { return num(right, "rd"); }
    public int getCreate() { return num(right, "cr"); }
    public int getUpdate() { return num(right, "upd"); }
    public int getDelete() { return num(right, "del"); }
    public String getGosAbd() { return str("gos_abd"); }

    @Remove public void remove() { }

    /**
     * With values [7, 42], getParamS gives "7" and this gives 7; a missing parameter gives 0. A
     * non-numeric first value makes parseInt throw.
     */
    public int getParamI(String paramName) { return Integer.parseInt(Objects.toString(getParamS(paramName), "0")); }
    public String getParamS(String paramName) { return (String) getParamA(paramName).stream().findFirst().orElse(null); }
    public ArrayList getParamA(String paramName) { return new ArrayList(getParamHashMap(paramName).values()); }
    /**
     * Boolean.valueOf is true only for "true", ignoring case, so "7" gives false; a missing
     * parameter gives null.
     */
    public Boolean getParamB(String paramName) { return Optional.ofNullable(getParamS(paramName)).map(Boolean::valueOf).orElse(null); }

    public HashMap getParamHashMap(String paramName) {
        // LinkedHashMap keeps pkey order, so the list and single-value accessors see the lowest
        // key first.
        HashMap map = new LinkedHashMap();
        for (Object row : query("SELECT pkey, val FROM uc_param WHERE task_code = ? AND name = ? ORDER BY pkey", taskCode, paramName))
            map.put(((HashMap) row).get("pkey"), ((HashMap) row).get("val"));
        return map;
    }

    private boolean fail(String reason) {
        messageUser = reason;
        // Example: "No tasks in the menu (user 3, task T1)" when no login is set; messageUser
        // keeps the bare reason.
        message = reason + " (user " + (user != null ? user : idUser) + ", task " + taskCode + ")";
        return false;
    }

    private HashMap user() {
        // Matches the login or the id, whichever is set. An empty map (no such user) is cached as
        // well.
        if (userRow == null) userRow = row("SELECT * FROM uc_user WHERE login = ? OR id_user = ?", user, idUser);
        return userRow;
    }

    private String str(String column) { return (String) user().get(column); }

    private HashMap row(String sql, Object... args) { return (HashMap) query(sql, args).stream().findFirst().orElse(new HashMap()); }

    private static int num(HashMap row, String column) { return row.get(column) == null ? 0 : (Integer) row.get(column); }

    /** Rows as maps of lower-case column name to value; an update, an empty row per row changed. */
    private ArrayList query(String sql, Object... args) {
        ArrayList rows = new ArrayList();
        try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            // For an update, the list length equals the update count, so isEmpty() tells whether
            // any row changed.
            if (!ps.execute()) return new ArrayList(Collections.nCopies(ps.getUpdateCount(), new HashMap()));
            for (ResultSet rs = ps.getResultSet(); rs.next(); ) {
                HashMap row = new HashMap();
                // Keys are lower-cased labels, so callers use names such as id_user whatever case
                // the database reports.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) row.put(rs.getMetaData().getColumnLabel(i).toLowerCase(), rs.getObject(i));
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new EJBException(e);
        }
        return rows;
    }
}
