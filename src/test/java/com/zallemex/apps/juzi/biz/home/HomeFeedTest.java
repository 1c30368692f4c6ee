package com.zallemex.apps.juzi.biz.home;

import android.content.Intent;

import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * H4: the home tab lists the home articles with the banner and the flash ticker; a card opens the
 * article.
 */
@Config(qualifiers = "w411dp-h891dp")
public class HomeFeedTest extends AppTestCase {

    @Test
    public void feedShowsArticlesAndCardOpensDetail() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        final HomeActivity home = controller.get();
        try {
            await("the feed", () -> shows(home, "新歌试听合集"), 10000);
            assertTrue(server.requests("explore/article/list/home").size() >= 1);
            // the banner (page titles) and the flash ticker come with the first page
            await("the banner", () -> shows(home, "橘子君带你看：春日片场全记录"), 15000);
            await("the ticker", () -> shows(home, "快讯："), 15000);

            clickText(home, "新歌试听合集");
            Intent next = nextStartedIntent();
            assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(135, next.getIntExtra("id", 0));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
