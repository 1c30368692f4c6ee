/*
 * One Robolectric test checks HomeActivity's tab host. Fragments are found by their tags (home,
 * video, interact) and must be shown or hidden as tabs change. A TabSelectEvent posted on the
 * default EventBus selects a tab by index, and a back press shows the press-again toast. The
 * static reminder cache time is cleared first so the reminder request is made.
 */
package com.zallemex.apps.juzi.biz.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zallemex.apps.juzi.event.TabSelectEvent;
import com.zallemex.apps.juzi.testing.AppTestCase;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * H3: the four tabs are shown and hidden, a TabSelectEvent switches tab, the reminder is asked
 * for, and back asks to be pressed again.
 */
@Config(qualifiers = "w411dp-h891dp")
public class HomeActivityTest extends AppTestCase {

    @Test
    public void tabsSwitchAndBackAsksAgain() {
        // The field is static, so a value set in an earlier test would remain; setting it to 0
        // lets this run ask for the reminder.
        HomeActivity.LAST_REMINDER_CACHE_TIME = 0L;
        final HomeActivity home = openHome();
        final FragmentManager fm = home.getSupportFragmentManager();
        await("the home tab", () -> fm.findFragmentByTag("home") != null, 15000);
        await("the reminder", () -> server.requests("/explore/subscribe/reminder").size() >= 1, 15000);

        // Clicking the video button shows the video fragment and hides the home one.
        home.findViewById(R.id.btn_video).performClick();
        idle();
        Fragment video = fm.findFragmentByTag("video");
        assertTrue(video != null && !video.isHidden());
        assertTrue(fm.findFragmentByTag("home").isHidden());

        // Index 2 selects the interact tab and is also stored in the static CURRENT_INDEX.
        EventBus.getDefault().post(new TabSelectEvent(2));
        idle();
        assertFalse(fm.findFragmentByTag("interact").isHidden());
        assertTrue(fm.findFragmentByTag("video").isHidden());
        assertEquals(2, HomeActivity.CURRENT_INDEX);

        // One back press only shows the toast; the activity is not asserted to finish.
        home.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
    }
}
