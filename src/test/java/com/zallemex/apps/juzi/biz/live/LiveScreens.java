package com.zallemex.apps.juzi.biz.live;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.receiver.LiveNotificationReceiver;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.stubserver.ChatServer;

import org.junit.After;
import org.junit.Before;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        Notification shown = posted.get(posted.size() - 1);
        assertTrue("the system shows the notification", systemShows(shown));
        assertTrue("the system takes its intent", systemTakes(shown.contentIntent));
        start(HomeActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        Intent open = nextStartedIntent();
        ResolveInfo target = context().getPackageManager().resolveActivity(open, 0);
        assertEquals(LiveActivity.class.getName(), target.activityInfo.name);
        return start(LiveActivity.class, open);
    }

    /** Opens a room by its link, as the app opens a live without a card. */
    protected static LiveActivity openByLink(int id) {
        return start(LiveActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("explore://livevideo?id=" + id)));
    }

    /** Types a chat line and sends it. */
    protected static void say(LiveActivity activity, String line) {
        type(activity, R.id.edit_text, line);
        activity.findViewById(R.id.edit_text).requestFocus();
        tap(activity, R.id.btn_send);
    }

    /**
     * The system's rule for a PendingIntent, by the app's target: from 31 (S) one that does not
     * say whether it is mutable is refused (creating it throws).
     */
    protected static boolean systemTakes(PendingIntent intent) {
        return context().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S
                || (shadowOf(intent).getFlags() & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0;
    }

    /** The system's rule for a notification, by the app's target: from 26 (O) one without a channel is not shown. */
    protected static boolean systemShows(Notification notification) {
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        return context().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O
                || (notification.getChannelId() != null && nm.getNotificationChannel(notification.getChannelId()) != null);
    }
}
