/*
 * Opens the route carried in a clicked push's "urlroute" extra, records a "push" statistic
 * labelled with that route, and starts the home screen and the route together.
 */
package com.zallemex.apps.juzi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.library.stats.Statistic;

public class PushClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String urlroute = intent.getStringExtra("urlroute");
        // The home activity sits below the VIEW intent, so leaving the route's screen returns to
        // home; NEW_TASK is needed because a receiver's context is not an activity.
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(context, HomeActivity.class);
        intents[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intents[1] = new Intent(Intent.ACTION_VIEW, Uri.parse(urlroute));
        intents[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Statistic.trackEventWithLabel(context, "push", urlroute);
        context.startActivities(intents);
    }
}
