/*
 * Calls each receiver's onReceive directly and follows what it starts. The live reminder posts one
 * notification whose intent opens home, and home then starts the live link for id 106. A push
 * click starts home and a view intent that carries the pushed route.
 */
package com.zallemex.apps.juzi.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.live.LiveActivity;
import com.zallemex.apps.juzi.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * H11: the live reminder's notification opens the live over home; the home screen listens for
 * network changes; a push click opens home and the pushed route.
 */
public class ReceiversTest extends AppTestCase {

    @Test
    public void liveReminderOpensLive() {
        Intent alarm = new Intent(context(), LiveNotificationReceiver.class)
                .putExtra("title", "新剧发布会").putExtra("id", 106);
        // A direct call with no broadcast, so only the receiver's own code runs.
        new LiveNotificationReceiver().onReceive(context(), alarm);
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's pending intent is read back as the intent it would start.
        Intent open = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());

        HomeActivity home = start(HomeActivity.class, open);
        Intent next = nextStartedIntent();
        assertEquals("explore://livevideo?id=106", next.getDataString());
        assertEquals(LiveActivity.class.getName(), context().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // The home screen must have registered for connectivity changes while it is up.
        assertTrue(Shadows.shadowOf(context()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        // Finished here because it was started with start rather than openHome, so the base class
        // does not close it.
        home.finish();
    }

    @Test
    public void pushClickOpensHomeAndRoute() {
        Intent push = new Intent(context(), PushClickReceiver.class)
                .putExtra("urlroute", "explore://article/detail/native?id=101");
        new PushClickReceiver().onReceive(context(), push);
        Intent home = null;
        Intent route = null;
        // Every started intent is drained, so the order in which they were started does not
        // matter; home is told by its component, the route by ACTION_VIEW.
        for (Intent started = nextStartedIntent(); started != null; started = nextStartedIntent()) {
            if (started.getComponent() != null && HomeActivity.class.getName().equals(started.getComponent().getClassName())) {
                home = started;
            } else if (Intent.ACTION_VIEW.equals(started.getAction())) {
                route = started;
            }
        }
        assertTrue(home != null);
        assertEquals("explore://article/detail/native?id=101", route.getDataString());
    }
}
