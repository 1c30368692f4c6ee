/*
 * Vibrates the device for the given number of milliseconds when it has a vibrator.
 */
package com.zallemex.apps.juzi.biz.bbs.helper;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动反馈.
 */
public class VibrateUtil {

    /**
     * 震动 milliseconds 毫秒.
     */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator, or without the service, are skipped quietly; the app needs
        // the VIBRATE permission.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
