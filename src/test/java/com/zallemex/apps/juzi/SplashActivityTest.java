package com.zallemex.apps.juzi;

import android.content.Intent;

import com.zallemex.apps.juzi.biz.welcome.WelcomeActivity;
import com.zallemex.apps.juzi.testing.AppTestCase;
import com.zallemex.apps.juzi.util.AppPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * H1: the launcher activates the device user, reads the setting and the menu, and opens the guide
 * on first start.
 */
public class SplashActivityTest extends AppTestCase {

    @Test
    public void firstStartActivatesUserAndOpensGuide() {
        SplashActivity splash = start(SplashActivity.class);
        final Intent[] next = new Intent[1];
        await("the next screen", () -> (next[0] = nextStartedIntent()) != null, 10000);

        assertEquals(WelcomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, server.requests("user/active").size());
        assertTrue(server.requests("/explore/common/setting").size() >= 1);
        assertTrue(server.requests("/explore/common/menu").size() >= 1);
        assertFalse("0".equals(AppPreferences.getUid(context())));
        assertTrue(JuziApplication.navigationData.home.size() > 0);
        assertTrue(splash.isFinishing());
    }
}
