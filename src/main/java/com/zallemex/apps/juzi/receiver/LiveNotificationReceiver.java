package com.zallemex.apps.juzi.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juziexplore.R;

public class LiveNotificationReceiver extends BroadcastReceiver {

    public Context context;
    protected NotificationManager notificationManager;
    /**
     * True when the alarm came from a picture live, which sends its article as "bean".
     */
    private boolean picLive;
    /**
     * Added to the time-based number so that reminders shown within the same second differ.
     */
    private static int sequence;

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
        Article bean = intent.getParcelableExtra("bean");
        picLive = bean != null;
        if (picLive) {
            showNotification(bean.title, bean.id);
        } else {
            // A missing "id" extra gives liveId 0.
            showNotification(intent.getStringExtra("title"), intent.getIntExtra("id", 0));
        }
    }

    protected void showNotification(String title, int liveId) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.push);
        builder.setContentTitle(context.getString(R.string.app_name));
        String detail = title + "开始直播啦!立刻进入";
        builder.setContentText(detail);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("picLive", picLive);
        // CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity at the top and delivers this
        // intent to it instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // This number is both the PendingIntent request code and the notification id. The sequence
        // keeps two reminders in the same second apart; an equal number would replace the earlier
        // notification, and FLAG_UPDATE_CURRENT would update its liveId extra.
        int num = (int) (System.currentTimeMillis() / 1000) + sequence++;
        builder.setContentIntent(PendingIntent.getActivity(context, num, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setSmallIcon(R.drawable.push);
        Notification notification;
        // Before API 16 only getNotification() exists and BigTextStyle is unavailable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.getNotification();
        } else {
            builder.setStyle(new Notification.BigTextStyle().bigText(detail));
            // From API 21 the small icon is drawn from its alpha channel only, so a transparent
            // variant is used and tinted by setColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.ic_notification_trans);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push));
                builder.setColor(Color.parseColor("#ff5000"));
            }
            notification = builder.build();
        }
        notificationManager.notify(num, notification);
    }


}
