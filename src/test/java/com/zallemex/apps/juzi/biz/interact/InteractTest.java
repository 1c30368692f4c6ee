package com.zallemex.apps.juzi.biz.interact;

import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.stars.StarScreens;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * T1: the interact tab shows the activity card, the top three and the user's idols with the count
 * of the others (explore/interact/home); 更多活动 opens the activity list (/explore/interact/activity); a user
 * with no idol gets the hot stars and can follow one there.
 */
public class InteractTest extends StarScreens {

    @Test
    public void interactTab() {
        signIn();
        // 橘子粉丝 also follows 周冬雨 (杨幂's card comes first, by the week's popularity).
        alsoFollows(3);
        final HomeActivity home = openInteractTab();
        await("interact tab", () -> shows(home, "为爱豆打call赢周边") && shows(home, "更多活动"), 15000);

        advance(600);
        clickText(home, "更多活动");
        final ActivitiesActivity activities = (ActivitiesActivity) startNext();
        await("activities", () -> shows(activities, "晒出你的追星照"), 15000);
        assertEquals(1, server.requests("/explore/interact/activity").size());

        scrollTo((android.view.View) home.findViewById(R.id.idol_recycler).getParent());
        await("my idols", () -> shows(home, "我的爱豆") && shows(home, "杨幂"), 15000);
        scrollTo(home, R.id.more_idol_layout);
        assertTrue(shows(home, "你还订阅了周冬雨等1位爱豆"));
    }

    @Test
    public void subscribeFromHotStars() {
        // 吃瓜群众 follows no star yet: the tab offers the hot stars instead of idols.
        signInAs("1002");
        AppPreferences.setBound(context(), true);
        final HomeActivity home = openInteractTab();
        await("loaded", () -> home.findViewById(R.id.star_recycler) != null, 15000);
        scrollTo((android.view.View) home.findViewById(R.id.star_recycler).getParent());
        await("hot stars", () -> shows(home, "热门明星") && shows(home, "杨幂") && home.findViewById(R.id.idol_recycler) == null, 15000);

        tap(home, R.id.choose);
        await("subscribed", () -> server.requests("/explore/subscribe/add").size() == 1, 15000);
        // The tab reloads and now shows the idol card of the star just followed.
        await("reloaded", () -> home.findViewById(R.id.idol_recycler) != null, 15000);
        scrollTo((android.view.View) home.findViewById(R.id.idol_recycler).getParent());
        await("my idols", () -> shows(home, "我的爱豆"), 15000);
    }

    @Test
    public void serverErrorShowsErrorPageAndRetryLoads() {
        signIn();
        // The tab asks on first show, and again when its empty cache is read after that answer: both fail.
        server.failNext("explore/interact/home", 500, "服务器开小差了", 2);
        final HomeActivity home = openInteractTab();
        await("error page", () -> interactEmpty(home).getVisibility() == android.view.View.VISIBLE
                && shows(home, "服务器开小差了"), 15000);
        settle(300);
        assertFalse(shows(home, "为爱豆打call赢周边"));
        server.reset(); // forgets a failure the first show left unused

        // A tap on the error page asks again.
        tap(interactEmpty(home));
        await("loaded", () -> shows(home, "为爱豆打call赢周边"), 15000);
        assertEquals(android.view.View.GONE, interactEmpty(home).getVisibility());
        assertEquals(1, server.requests("explore/interact/home").size());
    }

    /** The interact tab's own error page. */
    private static android.view.View interactEmpty(HomeActivity home) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof InteractFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.empty);
            }
        }
        throw new AssertionError("no interact tab");
    }
}
