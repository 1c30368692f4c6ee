package com.zallemex.apps.juzi.biz.portrait;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.favorite.FavoriteActivity;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.event.TabSelectEvent;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/**
 * S1: the profile tab shows the signed-in user and the menu grid; a menu item opens its screen.
 */
public class PortraitTest extends AccountScreens {

    @Test
    public void profileTab() {
        signIn();
        final HomeActivity home = start(HomeActivity.class);
        EventBus.getDefault().post(new TabSelectEvent(3));
        await("profile", () -> shows(home, NAME) && shows(home, "积分中心") && shows(home, "我的收藏"), 15000);
        await("reminder", () -> !server.requests("/explore/subscribe/reminder").isEmpty(), 15000);

        advance(600);
        clickText(home, "我的收藏");
        assertEquals(FavoriteActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }
}
