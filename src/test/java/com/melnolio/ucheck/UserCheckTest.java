/*
 * Tests the bean end to end by running Example against an H2 in-memory database loaded from two
 * scripts, then comparing the captured console output.
 */
package com.melnolio.ucheck;

import static org.junit.Assert.*;

import java.io.*;
import java.sql.*;
import org.junit.Test;

public class UserCheckTest {
    static final String URL = "jdbc:h2:mem:uc";
    static Statement db;

    static String example(String login, String task) throws Exception {
        // Opened once and kept, this connection holds the named in-memory database and its script
        // data across calls. It also lets tests edit uc_state directly.
        if (db == null) db = DriverManager.getConnection(URL + ";INIT=RUNSCRIPT FROM 'classpath:ucheck.sql'\\;RUNSCRIPT FROM 'classpath:test.sql'", "sa", "").createStatement();
        Example.lookup(URL, UserCheckRemote.class);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Redirected and never restored, so everything main prints lands in the returned string.
        System.setOut(new PrintStream(out));
        Example.main(new String[] {URL, login, task, "::1"});
        return out.toString();
    }

    @Test
    public void exampleChecksAndRefuses() throws Exception {
        // Each refusal prints its reason, then false from SaveTimeExit.
        assertEquals("true null\nIvanov Ivan null op 7 1101 [T1, T2]\ntrue\nfalse User not found\nfalse\n"
                + "false User is locked\nfalse\nfalse Task is locked\nfalse\nfalse No rights to the task\nfalse\n",
                example("ivanov", "T1") + example("nobody", "T1") + example("petrov", "T1") + example("ivanov", "T2")
                + example("sidorov", "T1"));
        // A non-zero state refuses a user who passed above, with its message as the reason. The
        // row is deleted so that later checks see state 0.
        db.execute("INSERT INTO uc_state VALUES (2, 'Down')");
        assertEquals("false Down\nfalse\n", example("ivanov", "T1"));
        db.execute("DELETE FROM uc_state");
    }

    @Test
    public void secondViewMenuAndParameters() throws Exception {
        // Run only to load the database and start the container; its output is discarded.
        example(null, null);
        UserCheckRemote_2 bean = (UserCheckRemote_2) Example.lookup(URL, UserCheckRemote_2.class);
        bean.setUser("petrov");
        // The id replaces the login, so the message names user 3.
        bean.setIdUser(3);
        bean.setTaskCode("T1");
        assertEquals("false No tasks in the menu (user 3, task T1) [7, 42] 7 false null", bean.checkMenu() + " "
                + bean.getMessage() + " " + bean.getParamA("n") + " " + bean.getParamI("n") + " " + bean.getParamB("n")
                + " " + bean.getParamS("x"));
    }
}
