/*
 * Checks a star's page against the server: sign-in and unsubscribe each send one request and
 * change their labels, and the details panel opens and is closed by back before back would leave
 * the page. A second test opens one star twice to show that a repeat tap on the same page sends
 * nothing while the server refuses the other page's repeat sign-in, leaving its label and
 * popularity alone. The last opens a star by link while signed out, where subscribe and sign-in
 * lead to login without any server call.
 */
package com.zallemex.apps.juzi.biz.stars;

import android.content.Intent;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * T2: a star's page (/explore/star/starinfo); sign in (/explore/star/praisestar) and unsubscribe
 * (/explore/subscribe/cancel) change what it shows.
 */
public class StarDetailTest extends StarScreens {

    @Test
    public void signInAndUnsubscribe() {
        // openStar signs in and opens star 1; the wait also needs 已订阅, so this user starts out
        // subscribed to star 1.
        final StarDetailActivity star = openStar();
        await("star page", () -> shows(star, "杨幂") && shows(star, "本周排名：第1名") && "已订阅".equals(text(star, R.id.tv_sub)), 15000);

        tap(star, R.id.btn_sign);
        await("signed in", () -> "已签到".equals(text(star, R.id.tv_sign)), 15000);
        assertEquals(1, server.requests("/explore/star/praisestar").size());

        tap(star, R.id.btn_sub);
        await("unsubscribed", () -> "订阅".equals(text(star, R.id.tv_sub)), 15000);
        assertEquals(1, server.requests("/explore/subscribe/cancel").size());

        // The details panel slides up with the full profile; back slides it down again.
        tap(star, R.id.btn_load_more);
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) star.findViewById(R.id.slider_up_pane);
        // Tapping load more expands the sliding panel, whose drag view carries the full profile
        // text.
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        assertNotNull(findText(star.findViewById(R.id.starinfo_drag_view), "出生地：北京"));
        // Back while the panel is expanded collapses it and leaves the page open.
        star.onBackPressed();
        idle();
        assertFalse(star.isFinishing());
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
    }

    @Test
    public void secondSignInOfTheDayIsRefused() {
        signIn();
        // The star's page is open twice (e.g. from the interact tab and from a link).
        Intent intent = new Intent(context(), StarDetailActivity.class).putExtra("starId", 1);
        // Both pages come from the same intent and must finish loading before any tap, so each
        // shows 签到 and a popularity line.
        final StarDetailActivity first = start(StarDetailActivity.class, intent);
        final StarDetailActivity second = start(StarDetailActivity.class, intent);
        await("both pages", () -> text(first, R.id.week_bonus).startsWith("本周人气") && "签到".equals(text(first, R.id.tv_sign))
                && text(second, R.id.week_bonus).startsWith("本周人气") && "签到".equals(text(second, R.id.tv_sign)), 15000);
        // The second page's popularity is kept to show that the refused sign-in leaves it
        // unchanged.
        final String popularity = text(second, R.id.week_bonus);

        tap(first, R.id.btn_sign);
        await("signed in", () -> "已签到".equals(text(first, R.id.tv_sign)), 15000);
        // A second tap on the same page sends nothing.
        tap(first, R.id.btn_sign);
        // Still one request: the repeat tap on the first page sent nothing.
        assertEquals(1, server.requests("/explore/star/praisestar").size());

        // The other page still offers sign-in: the server refuses it and its message shows.
        tap(second, R.id.btn_sign);
        await("refused", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(2, server.requests("/explore/star/praisestar").size());
        assertEquals("签到", text(second, R.id.tv_sign));
        assertEquals(popularity, text(second, R.id.week_bonus));
        // The server saw two requests but stored one sign-in, and the refused page keeps 签到.
        assertEquals(1, (int) server.withStore(s -> s.list("star_signins").size()));
    }

    @Test
    public void linkOpensStarWhoseSubscribeAndSignInOpenSignInWhenLoggedOut() {
        // No signIn before this link, so the page opens signed out.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("explore://star/detail?id=2"))
                .setClass(context(), StarDetailActivity.class);
        final StarDetailActivity star = start(StarDetailActivity.class, link);
        await("star page", () -> shows(star, "鹿晗") && "订阅".equals(text(star, R.id.tv_sub)), 15000);

        tap(star, R.id.btn_sub);
        assertEquals(LoginActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        tap(star, R.id.btn_sign);
        assertEquals(LoginActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        // settle gives any request that would have been sent time to arrive before the emptiness
        // checks.
        settle(300);
        assertTrue(server.requests("/explore/subscribe/add").isEmpty());
        assertTrue(server.requests("/explore/star/praisestar").isEmpty());
        assertEquals("订阅", text(star, R.id.tv_sub));
    }
}
