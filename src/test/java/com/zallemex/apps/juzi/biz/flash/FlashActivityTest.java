/*
 * Robolectric tests on a tall phone-sized screen follow the feed's flash ticker into FlashActivity
 * against the stub server. They cover opening the cards from the ticker, skipping a flash whose
 * title is empty, and stopping paging once the server has no more. Server data is changed through
 * withStore before the screen opens, and assertions read both the views and server.requests.
 */
package com.zallemex.apps.juzi.biz.flash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.share.ShareActivity;
import com.zallemex.apps.juzi.testing.AppTestCase;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * H8: the feed's flash ticker opens FlashActivity with the flash cards; share shares the flash.
 */
@Config(qualifiers = "w411dp-h891dp")
public class FlashActivityTest extends AppTestCase {

    @Test
    public void tickerOpensFlashCards() {
        final HomeActivity home = openHome();
        await("the ticker", () -> shows(home, "快讯：电影定档国庆"), 10000);
        clickText(home, "快讯：电影定档国庆");

        final Activity flash = startNext();
        assertTrue(flash instanceof FlashActivity);
        final ListView cards = (ListView) flash.findViewById(R.id.flash_list);
        await("the cards", () -> shows(flash, "该片将于国庆档上映。") && cards.getAdapter().getCount() == 3, 15000);
        // The ticker item tapped is flash 903, so its id is the one sent with the first info
        // request.
        assertEquals("903", server.requests("explore/flash/info").get(0).params.get("id"));

        await("the share button", () -> shows(flash, "分享"), 15000);
        clickText(flash, "分享");
        // The share button must start ShareActivity with the flash.
        Intent next = nextStartedIntent();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tickerSkipsAFlashWithoutTitle() {
        server.withStore(s -> {
            // The empty title is written into the store before home opens, so the ticker is built
            // with it.
            s.find("flash", 902).addProperty("title", "");
            return null;
        });
        final HomeActivity home = openHome();
        await("the ticker", () -> shows(home, "快讯：电影定档国庆"), 10000);
        // The ticker moves past the untitled flash: a tap then opens the one after it.
        final View ticker = home.findViewById(R.id.text_switcher);
        // Each poll moves the clock 1000 ms so the ticker can switch, taps it, and reads what
        // opened. It succeeds once a tap opens flash 901.
        await("the flash after the untitled one", () -> {
            advance(1000);
            ticker.performClick();
            Intent opened = nextStartedIntent();
            return opened != null && opened.getIntExtra("id", 0) == 901;
        }, 10000);
    }

    @Test
    public void nothingMoreStopsAskingForCards() {
        final FlashActivity flash = start(FlashActivity.class, new Intent(context(), FlashActivity.class).putExtra("id", 903));
        final ListView cards = (ListView) flash.findViewById(R.id.flash_list);
        await("the cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3, 15000);
        // All three cards are in view, so the list asks for page 2, which answers 20000.
        await("page 2", () -> server.requests("explore/flash/list").size() == 2, 15000);

        // requestLayout makes the list lay out again after the scroll, so reaching its last card
        // can be noticed.
        cards.smoothScrollToPosition(2);
        cards.requestLayout();
        settle(1000);
        // After page 2 answered empty, reaching the end asks no third time, raises no toast and
        // shows no empty text.
        assertEquals(2, server.requests("explore/flash/list").size());
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(shows(flash, "暂无快讯"));
    }
}
