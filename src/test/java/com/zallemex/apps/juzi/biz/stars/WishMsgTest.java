/*
 * Drives the wish screen in two ways. From a star's board (tab 3), a sent wish closes the screen,
 * adds one /explore/star/addwish request and appears on the board. Started directly with starid 1,
 * a blank wish is held back, and a server failure leaves the text in place so it can be sent a
 * second time.
 */
package com.zallemex.apps.juzi.biz.stars;

import android.content.Intent;
import android.view.View;

import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * T4: on the wish board the button opens WishMsgActivity; a text wish is sent
 * (/explore/star/addwish) and shows on top of the board.
 */
public class WishMsgTest extends StarScreens {

    @Test
    public void leaveAWish() {
        final StarDetailActivity star = openStar();
        await("tabs", () -> shows(star, "留言板"), 15000);
        // Tab 3 is the board, and the fab that opens the wish screen must be visible there.
        showStarTab(star, 3);
        assertEquals(View.VISIBLE, star.findViewById(R.id.fab).getVisibility());

        tap(star, R.id.fab);
        final WishMsgActivity wish = (WishMsgActivity) startNext();
        type(wish, R.id.msg, "新年快乐，加油！");
        // Runs the timers falling due within 600 ms of app time before the send is clicked.
        advance(600);
        wish.getRightTxt().performClick();
        await("sent", () -> wish.isFinishing(), 15000);
        assertEquals(1, server.requests("/explore/star/addwish").size());
        await("on the board", () -> shows(star, "新年快乐，加油！"), 15000);
    }

    @Test
    public void blankWishIsNotSentAndFailedOneCanBeSentAgain() {
        signIn();
        final WishMsgActivity wish = start(WishMsgActivity.class,
                new Intent(context(), WishMsgActivity.class).putExtra("starid", 1));
        type(wish, R.id.msg, "   ");
        advance(600);
        wish.getRightTxt().performClick();
        // Three spaces must send nothing: 300 ms of real and app time pass, and the request list
        // is still empty.
        settle(300);
        assertTrue(server.requests("/explore/star/addwish").isEmpty());
        assertFalse(wish.isFinishing());

        server.failNext("/explore/star/addwish", 500, "服务器开小差了");
        type(wish, R.id.msg, "生日快乐");
        advance(600);
        wish.getRightTxt().performClick();
        await("error shown", () -> "服务器开小差了".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(wish.isFinishing());
        assertEquals("生日快乐", text(wish, R.id.msg));

        // The failed send no longer blocks the button: a second tap sends the wish.
        advance(600);
        wish.getRightTxt().performClick();
        await("sent", wish::isFinishing, 15000);
        // Two requests, because the failed send counts as one; the wish must then be stored under
        // content in wishes.
        assertEquals(2, server.requests("/explore/star/addwish").size());
        assertTrue(server.withStore(s -> s.find("wishes", "content", "生日快乐") != null));
    }
}
