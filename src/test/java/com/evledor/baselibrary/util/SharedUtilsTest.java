package com.evledor.baselibrary.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The store the App initialises: login keys, typed values, logout. */
@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {

    @Test
    public void loginKeysAreReadByTheGettersAndLogoutClearsEverything() {
        assertFalse(SharedUtils.isLogin());
        assertEquals("", SharedUtils.getToken());

        // what LoginPresenter writes
        SharedUtils.put("Token", "tk-1");
        SharedUtils.put("Id", "42");
        SharedUtils.put("mobile", "13800000000");
        SharedUtils.put("isFirstShowTianFuType", false);
        assertEquals("tk-1", SharedUtils.getToken());
        assertEquals("42", SharedUtils.getMemberId());
        assertTrue(SharedUtils.isLogin());
        assertFalse(SharedUtils.get("isFirstShowTianFuType", true));

        SharedUtils.logout(RuntimeEnvironment.getApplication());
        assertFalse(SharedUtils.isLogin());
        assertEquals("", SharedUtils.getToken());
        assertEquals("", SharedUtils.getMemberId());
        assertEquals("", SharedUtils.get("mobile", ""));
        assertTrue(SharedUtils.get("isFirstShowTianFuType", true));
    }
}
