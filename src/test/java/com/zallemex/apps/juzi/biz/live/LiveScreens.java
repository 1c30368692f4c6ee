package com.zallemex.apps.juzi.biz.live;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.receiver.LiveNotificationReceiver;
import com.zallemex.stubserver.ChatServer;

import org.junit.After;
import org.junit.Before;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the live room tests: a chat server stand-in for each test, the app pointed at it. */
public abstract class LiveScreens extends AccountScreens {

    protected ChatServer chat;

    @Before
    public void startChat() {
        chat = new ChatServer(server).start();
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("chat_socket_host", chat.host())
                .putInt("chat_socket_port", chat.port())
                .commit();
    }

    @After
    public void stopChat() {
        chat.shutdown();
    }

    /**
     * The room's reminder comes due (the alarm the room's notice button sets) and a person taps
     * its notification: home opens and opens the room; Android resolves what home starts.
     */
    protected static LiveActivity openFromNotification(int id, String title) {
        new LiveNotificationReceiver().onReceive(context(), new Intent(context(), LiveNotificationReceiver.class)
                .putExtra("title", title).putExtra("id", id));
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        start(HomeActivity.class, shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent());
        Intent open = nextStartedIntent();
        ResolveInfo target = context().getPackageManager().resolveActivity(open, 0);
        assertEquals(LiveActivity.class.getName(), target.activityInfo.name);
        return start(LiveActivity.class, open);
    }
}
