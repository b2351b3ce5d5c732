/*
 * Checks the login and VIP rules of the UserData singleton and that a new UserData reads back the
 * saved session. The token, user id, UId and VIP level are saved first and put back in finally, so
 * later tests see the same session.
 */
package com.zenletec.wd.common.bean;

import com.zenletec.wd.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class UserDataTest {

    @Test
    public void loginAndVipRulesAndTheSessionSurvivesARestart() {
        UserData user = UserData.Companion.getInstance();
        String token = user.getToken();
        long userId = user.getUserId();
        String markId = user.getUId();
        int vip = user.getVipLevel();
        try {
            user.setToken("t0k3n");
            // A token with user id 1 is not a login, while the same token with id 1001 is.
            // Clearing the token to null logs out again.
            user.setUserId(1);
            assertFalse(UserData.isLogin());
            user.setUserId(1001);
            assertTrue(UserData.isLogin());
            user.setToken(null);
            assertFalse(UserData.isLogin());
            // VIP level 0 is not VIP, and level 2 is.
            user.setVipLevel(0);
            assertFalse(UserData.isVip());
            user.setVipLevel(2);
            assertTrue(UserData.isVip());

            user.setToken("t0k3n");
            user.setUId("mark-7");
            user.setPayMethodId("alipay");
            // A fresh instance reads the token, id, UId and pay method back from storage. Its VIP
            // level comes back as 0, so the level set earlier is not restored.
            UserData restarted = new UserData();
            assertEquals("t0k3n", restarted.getToken());
            assertEquals(1001, restarted.getUserId());
            assertEquals("mark-7", restarted.getUId());
            assertEquals("alipay", restarted.getPayMethodId());
            assertEquals(0, restarted.getVipLevel());
        } finally {
            user.setToken(token);
            user.setUserId(userId);
            user.setUId(markId);
            user.setVipLevel(vip);
        }
    }
}
