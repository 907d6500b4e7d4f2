/*
 * Command-line demo that runs one access check against the bean and prints the outcome, the user's
 * details on success, and the exit-time result.
 */
package com.melnolio.ucheck;

import java.util.Collections;
import javax.ejb.embeddable.EJBContainer;
import javax.naming.Context;

public class Example {
    private static Context context;

    public static Object lookup(String url, Class view) throws Exception {
        // The embedded container and its ucheckDb data source are made on the first call only;
        // later calls reuse the first URL.
        if (context == null) context = EJBContainer.createEJBContainer(Collections.singletonMap("ucheckDb",
                "new://Resource?type=DataSource&JdbcDriver=org.h2.Driver&JdbcUrl=" + url)).getContext();
        return context.lookup("java:global/ucheck/UserCheck!" + view.getName());
    }

    public static void main(String[] args) throws Exception {
        UserCheckRemote bean = (UserCheckRemote) lookup(args[0], UserCheckRemote.class);
        bean.setUser(args[1]);
        bean.setTaskCode(args[2]);
        bean.setIp(args[3]);
        boolean allowed = bean.check();
        // messageUser is null on success, so this prints "true null".
        System.out.println(allowed + " " + bean.getMessageUser());
        if (allowed)
            System.out.println(bean.getUserFamiliya() + " " + bean.getUserImya() + " " + bean.getUserOtchestvo() + " "
                    + bean.getUserRole() + " " + bean.getPermission() + " " + bean.getRead() + bean.getCreate()
                    + bean.getUpdate() + bean.getDelete() + " " + bean.getUserMenu());
        System.out.println(bean.SaveTimeExit());
        bean.remove();
    }
}
