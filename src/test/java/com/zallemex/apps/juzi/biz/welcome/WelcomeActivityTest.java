/*
 * Starts the guide, checks its four pages and taps skip. Home must then be started, the
 * first-start flag cleared and the guide finishing. A later splash start must go straight to home.
 */
package com.zallemex.apps.juzi.biz.welcome;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zallemex.apps.juzi.SplashActivity;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.testing.AppTestCase;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * H2: the guide's skip opens home, and the next start goes straight home.
 */
public class WelcomeActivityTest extends AppTestCase {

    @Test
    public void skipOpensHomeAndNextStartSkipsGuide() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        final ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
        // Children appear only once the looper has run, so they are awaited before the adapter
        // count is read.
        await("the guide pages", () -> pager.getChildCount() > 0, 15000);
        assertEquals(4, pager.getAdapter().getCount());

        welcome.findViewById(R.id.btn_skip).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        assertFalse(AppPreferences.isFirstStart(context()));
        assertTrue(welcome.isFinishing());

        start(SplashActivity.class);
        final Intent[] next = new Intent[1];
        // await lets app time follow real time, so a start that the splash delays with a timer
        // still falls due within the 10 s.
        await("the next screen", () -> (next[0] = nextStartedIntent()) != null, 10000);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
