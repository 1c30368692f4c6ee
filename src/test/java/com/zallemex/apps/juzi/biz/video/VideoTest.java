/*
 * With the guide turned off, the splash screen's next intent opens home, and a TabSelectEvent of 1
 * switches to the video tab. The test then checks that a video cover shows and that the big image
 * starts the article screen. Finally, moving the pager to page 2 must request the category with id
 * 12.
 */
package com.zallemex.apps.juzi.biz.video;

import android.content.Intent;

import com.zallemex.apps.juzi.SplashActivity;
import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.event.TabSelectEvent;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.stubserver.BackendServer;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/**
 * T8: the video tab's pages come from the system setting's config block, read at the start; 全部
 * lists each category's videos (/explore/video/home), a category page lists its own
 * (/explore/video/category), a cover opens the article.
 */
public class VideoTest extends AccountScreens {

    @Test
    public void videoTab() {
        AppPreferences.setFirstStart(context(), false);
        start(SplashActivity.class);
        // A one-element array lets the lambda keep the intent, since a lambda may only capture
        // effectively final locals.
        final Intent[] next = new Intent[1];
        await("home", () -> (next[0] = nextStartedIntent()) != null, 15000);
        final HomeActivity home = start(HomeActivity.class, next[0]);
        EventBus.getDefault().post(new TabSelectEvent(1));
        await("video home", () -> shows(home, "综艺花絮：笑到停不下来") && shows(home, "综艺"), 15000);

        tap(home, R.id.big_video_image);
        assertEquals(DetailActivity.class.getName(), nextStartedIntent().getComponent().getClassName());

        ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager_video)).setCurrentItem(2);
        await("the 影视 page of the setting", () -> {
            // Every category request is scanned, because other pages may also have asked for their
            // categories; only id 12 counts.
            for (BackendServer.Seen seen : server.requests("/explore/video/category")) {
                if ("12".equals(seen.params.get("id"))) {
                    return true;
                }
            }
            return false;
        }, 15000);
    }
}
