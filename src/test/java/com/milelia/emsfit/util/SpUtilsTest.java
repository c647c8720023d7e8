package com.milelia.emsfit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stored login: set on sign-in, read by the splash to route, and cleared by logout, which
 * keeps what the login screen refills (account and password) and the training settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Test
    public void logoutClearsTheLoginAndTheProfileButKeepsTheSignInFieldsAndSettings() {
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        // Before anything is stored, nobody counts as logged in.
        assertFalse(sp.isLogin());

        sp.setLogin(true);
        sp.setToken("t-1");
        sp.setMobile("13800000000");
        sp.setNickname("Lin");
        sp.setUserHeight("175cm");
        sp.setWxBind(true);
        sp.setTotalCount("3次");
        sp.setAccount("13800000000");
        sp.setPassword("secret1");
        sp.setFrequency(85);
        assertTrue(sp.isLogin());

        // Logout resets the profile fields to empty text and false, not null.
        sp.logout();
        assertFalse(sp.isLogin());
        assertEquals("", sp.getToken());
        assertEquals("", sp.getMobile());
        assertEquals("", sp.getNickname());
        assertEquals("", sp.getUserHeight());
        assertFalse(sp.getWxBind());
        assertEquals("", sp.getTotalCount());
        // Account and password survive so the login screen can refill them.
        assertEquals("13800000000", sp.getAccount());
        assertEquals("secret1", sp.getPassword());
        // The training frequency is a setting, not part of the login, so logout keeps it.
        assertEquals(85, sp.getFrequency());
    }
}
