/*
 * Checks the session state that Global keeps: setting a token turns isOnline on, and exit turns it
 * off and clears the cookie and user info. It also checks that the base URL follows the server
 * property that AppTest sets.
 */
package com.ralteno.huolicard;

import com.ralteno.huolicard.http.HttpConstants;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GlobalTest extends AppTest {

    @Test
    public void tokenMeansOnlineAndExitLogsOut() {
        // The test expects no token at its start, and it expects an unset token to read as the
        // empty string.
        assertFalse(Global.isOnline());
        assertEquals("", Global.getUserToken());
        Global.setUserToken("abc");
        Global.setCookie("JSESSIONID=1");
        assertTrue(Global.isOnline());

        Global.exit();
        assertFalse(Global.isOnline());
        assertEquals("", Global.getCookie());
        assertNull(Global.getCurrentUserInfo());
    }

    @Test
    public void serverSettingPointsCallsAtTheStandIn() {
        // The expected value is the backend URL that AppTest put in the server property, followed
        // by HttpConstants.MODULE.
        assertEquals(backend.url() + HttpConstants.MODULE, HttpConstants.URL_BASE);
    }
}
