/*
 * Reacts to connectivity broadcasts by comparing the network type reported now with the one saved
 * at the previous broadcast. It posts a NetChangedEvent on the EventBus only when a network is
 * active, the saved type was "wifi" and the current type differs. It then saves the current type
 * and reports a missing or unconnected network to JuziApplication.
 */
package com.zallemex.apps.juzi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zallemex.apps.juzi.JuziApplication;
import com.zallemex.apps.juzi.event.NetChangedEvent;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.library.network.util.MacAddressUtils;

import de.greenrobot.event.EventBus;

public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        String current = MacAddressUtils.getNetworkType(context);
        // This value is read before setNetType below overwrites it; in the other order old would
        // equal current and the event could never be posted.
        String old = AppPreferences.getNetType(context);
        if (activeNetInfo != null && "wifi".equals(old) && !TextUtils.equals(old, current)) { //之前是wifi且网络发生变化时才抛出这个事件
            EventBus.getDefault().post(new NetChangedEvent());
        }

        AppPreferences.setNetType(context, current);
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            JuziApplication.onNetworkLost((FragmentActivity) context);
        }

    }

}
