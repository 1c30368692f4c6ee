/*
 * Checks the home feed's remove button on the 周末观影推荐 card. removeCard opens home, waits for that
 * card, taps the button on that row, and waits until the server has recorded a removal request.
 * Each test then checks one outcome: either the card is gone and the confirming toast shows, or,
 * after the server refuses the next request, the card is kept.
 */
package com.zallemex.apps.juzi.biz.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.juzi.testing.AppTestCase;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.stubserver.BackendServer;

import org.junit.Test;

import java.util.List;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * H5: "fewer like this" removes the card and tells the server.
 */
@Config(qualifiers = "w411dp-h891dp")
public class RemoveArticleTest extends AppTestCase {

    @Test
    public void deleteRemovesCard() {
        final HomeActivity home = removeCard();
        List<BackendServer.Seen> seen = server.requests("explore/article/remove");
        // The newest recorded removal request is the one this tap sent, and its id parameter must
        // be 134.
        assertEquals("134", seen.get(seen.size() - 1).params.get("id"));
        await("the card gone", () -> !shows(home, "周末观影推荐"), 15000);
        assertEquals("将减少此类文章的推荐", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedRemovalKeepsCard() {
        // Set before removeCard, so the very request its tap sends gets the 500 answer.
        server.failNext("explore/article/remove", 500, "服务器开小差了");
        HomeActivity home = removeCard();
        // Gives the refused answer time to be handled, so the card check below cannot pass merely
        // by running first.
        settle(500);
        assertTrue(shows(home, "周末观影推荐"));
        assertNotEquals("将减少此类文章的推荐", ShadowToast.getTextOfLatestToast());
    }

    /** Taps "fewer like this" on the card of 周末观影推荐 in the home feed. */
    private static HomeActivity removeCard() {
        final HomeActivity home = openHome();
        await("the feed", () -> shows(home, "周末观影推荐"), 10000);
        View card = findText(home.getWindow().getDecorView(), "周末观影推荐");
        // Climbs from the title's view to the RecyclerView's direct child, which is the card row,
        // so the delete lookup below searches only that card and not the first one on screen.
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.delete).performClick();
        idle();
        await("the removal", () -> server.requests("explore/article/remove").size() >= 1, 15000);
        return home;
    }
}
