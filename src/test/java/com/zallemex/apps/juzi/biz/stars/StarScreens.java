package com.zallemex.apps.juzi.biz.stars;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.event.TabSelectEvent;
import com.zallemex.apps.juziexplore.R;

import de.greenrobot.event.EventBus;

/**
 * What the stars, interact, idol and video tests share: scrolling a section into view and paging
 * a star's tabs, as a person does before reading them.
 */
public abstract class StarScreens extends AccountScreens {

    /** Scrolls the page that holds the view (a NestedScrollView) until the view is at its top. */
    public static void scrollTo(View view) {
        View child = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        while (parent != null && !(parent instanceof NestedScrollView)) {
            child = parent;
            parent = parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null;
        }
        if (parent != null) {
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            parent.offsetDescendantRectToMyCoords(view, rect);
            ((NestedScrollView) parent).scrollTo(0, rect.top);
        }
        idle();
    }

    public static void scrollTo(Activity activity, int id) {
        scrollTo(activity.findViewById(id));
    }

    /** The signed-in user (橘子粉丝) has followed one more star before (a star subscription on the server). */
    public static void alsoFollows(final int starId) {
        server.withStore(s -> {
            JsonObject sub = new JsonObject();
            sub.addProperty("uid", UID);
            sub.addProperty("type", 6);
            sub.addProperty("id", starId);
            s.list("subscriptions").add(sub);
            return null;
        });
    }

    /** Opens home and switches to its interact tab, as a TabSelectEvent does. */
    public static HomeActivity openInteractTab() {
        HomeActivity home = start(HomeActivity.class);
        EventBus.getDefault().post(new TabSelectEvent(2));
        return home;
    }

    /** Signs in and opens the page of star 1 (杨幂). */
    public static StarDetailActivity openStar() {
        signIn();
        return start(StarDetailActivity.class, new Intent(context(), StarDetailActivity.class).putExtra("starId", 1));
    }

    /** On a star's page: shows the tab at index with the header pushed up, as after a swipe up. */
    public static void showStarTab(StarDetailActivity star, int index) {
        ((ViewPager) star.findViewById(R.id.viewpager)).setCurrentItem(index, false);
        ((AppBarLayout) star.findViewById(R.id.app_bar)).setExpanded(false, false);
        idle();
    }
}
