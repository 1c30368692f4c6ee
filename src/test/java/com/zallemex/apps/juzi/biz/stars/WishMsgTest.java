package com.zallemex.apps.juzi.biz.stars;

import android.content.Intent;
import android.view.View;

import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * T4: on the wish board the button opens WishMsgActivity; a text wish is sent
 * (/explore/star/addwish) and shows on top of the board.
 */
public class WishMsgTest extends StarScreens {

    @Test
    public void leaveAWish() {
        signIn();
        final StarDetailActivity star = start(StarDetailActivity.class,
                new Intent(context(), StarDetailActivity.class).putExtra("starId", 1));
        await("tabs", () -> shows(star, "留言板"), 15000);
        showStarTab(star, 3);
        assertEquals(View.VISIBLE, star.findViewById(R.id.fab).getVisibility());

        tap(star, R.id.fab);
        final WishMsgActivity wish = (WishMsgActivity) startNext();
        type(wish, R.id.msg, "新年快乐，加油！");
        advance(600);
        wish.getRightTxt().performClick();
        await("sent", () -> wish.isFinishing(), 15000);
        assertEquals(1, server.requests("/explore/star/addwish").size());
        await("on the board", () -> shows(star, "新年快乐，加油！"), 15000);
    }
}
