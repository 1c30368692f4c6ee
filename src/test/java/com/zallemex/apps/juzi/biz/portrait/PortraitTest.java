package com.zallemex.apps.juzi.biz.portrait;

import android.view.View;
import android.widget.TextView;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.favorite.FavoriteActivity;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.message.MessageActivity;
import com.zallemex.apps.juzi.event.TabSelectEvent;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/**
 * S1: the profile tab shows the signed-in user and the menu grid; "我的消息" carries the count of
 * messages not yet read, which is gone once they are read; a menu item opens its screen.
 */
public class PortraitTest extends AccountScreens {

    @Test
    public void profileTab() {
        signIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        final HomeActivity home = controller.get();
        try {
            EventBus.getDefault().post(new TabSelectEvent(3));
            await("profile", () -> shows(home, NAME) && shows(home, "积分中心") && shows(home, "我的收藏"), 15000);
            // The user's own comment and the two pushes are unread.
            await("badge", () -> "3".equals(badge(home)), 15000);

            clickText(home, "我的消息");
            final MessageActivity messages = (MessageActivity) startNext();
            controller.pause().stop();
            await("replies read", () -> !server.requests("/explore/comment/list/reply").isEmpty(), 15000);
            messages.getViewPager().setCurrentItem(1);
            await("my comments", () -> shows(messages, "同感，辛苦了"), 15000);
            messages.getViewPager().setCurrentItem(2);
            await("pushes", () -> shows(messages, "今日头条：新剧定档"), 15000);
            messages.onBackPressed();
            idle();

            final int asked = server.requests("/explore/subscribe/reminder").size();
            controller.restart().resume();
            await("reminder again", () -> server.requests("/explore/subscribe/reminder").size() > asked, 15000);
            settle(500);
            assertEquals(null, badge(home));

            advance(600);
            clickText(home, "我的收藏");
            assertEquals(FavoriteActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The count shown on "我的消息", or null when it shows none. */
    private static String badge(HomeActivity home) {
        View item = (View) findExact(home.getWindow().getDecorView(), "我的消息").getParent();
        TextView point = (TextView) item.findViewById(R.id.my_column_point);
        return point.getVisibility() == View.VISIBLE ? point.getText().toString() : null;
    }
}
