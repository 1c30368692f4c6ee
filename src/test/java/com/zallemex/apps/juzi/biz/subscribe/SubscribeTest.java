/*
 * Checks my subscriptions screen, where tab 0 lists stars and tab 1 lists content. 更多明星 opens a
 * screen where one tap on "+ 订阅" turns the label to 已订阅 and adds exactly one entry to the server's
 * subscriptions. A second screen, opened while mylist fails, must still show each tab's own list.
 */
package com.zallemex.apps.juzi.biz.subscribe;

import android.view.View;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * S11: my subscriptions (stars and content), "更多明星" and subscribing to one more star; reopened
 * with no network, each tab shows its own list again.
 */
public class SubscribeTest extends AccountScreens {

    @Test
    public void subscriptions() {
        signIn();
        final SubMyActivity mine = start(SubMyActivity.class);
        await("my stars", () -> shows(mine, "杨幂"), 15000);
        mine.getViewPager().setCurrentItem(1);
        await("my content", () -> shows(mine, "红毯"), 15000);

        mine.getViewPager().setCurrentItem(0);
        clickText(mine, "更多明星");
        final SubMoreActivity more = (SubMoreActivity) startNext();
        assertNotNull(more);
        await("stars", () -> shows(more, "+ 订阅"), 15000);
        // The count before the tap, so the check below asks for one more whatever the store
        // already holds.
        int before = server.list("subscriptions").size();
        final View subscribe = findText(more.getWindow().getDecorView(), "+ 订阅");
        tap(subscribe);
        await("subscribed", () -> "已订阅".equals(((android.widget.TextView) subscribe).getText().toString()), 15000);
        assertEquals(before + 1, server.list("subscriptions").size());

        // From here the mylist request fails, so 杨幂 on tab 0 and 红毯 on tab 1 must still appear
        // after the failure, and neither tab may show the other's item.
        server.failNext("/explore/subscribe/mylist", 500, "服务器开小差了", 2);
        final SubMyActivity again = start(SubMyActivity.class);
        await("my stars kept", () -> shows(again, "杨幂"), 15000);
        assertFalse(shows(again, "红毯"));
        again.getViewPager().setCurrentItem(1);
        await("my content kept", () -> shows(again, "红毯"), 15000);
        assertFalse(shows(again, "杨幂"));
    }
}
