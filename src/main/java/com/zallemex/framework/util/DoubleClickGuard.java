package com.zallemex.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zallemex.library.network.DomainConfig;

/**
 * Static helpers shared by the app's CommonUtils: the click guard, the press-back-twice check,
 * soft keyboard control, network state, the signed-in user and device facts.
 *
 * Times come from SystemClock.elapsedRealtime(), so they follow the device clock (and, under
 * Robolectric, the scheduler's clock).
 */
public class DoubleClickGuard {

    /**
     * Two clicks closer than this count as one.
     */
    public static final long CLICK_INTERVAL = 500;
    /**
     * A second back press within this time confirms leaving the app.
     */
    public static final long EXIT_INTERVAL = 2000;

    private static final long NEVER = Long.MIN_VALUE;
    private static long lastClickTime = NEVER;
    private static long lastExitPressTime = NEVER;

    /**
     * Returns true when called again 1 to CLICK_INTERVAL - 1 ms after the last accepted click, so
     * callers skip the repeated tap. An accepted click restarts the interval; a rejected one does
     * not. Calls at the same millisecond as the accepted click (one tap passing through nested
     * handlers that each check) are not treated as repeats.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long delta = now - lastClickTime;
        if (lastClickTime != NEVER && delta > 0 && delta < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Press-back-twice check: the first call returns false and starts a EXIT_INTERVAL ms window;
     * a call inside that window returns true.
     */
    public static synchronized boolean isExitConfirmed() {
        long now = SystemClock.elapsedRealtime();
        if (lastExitPressTime != NEVER && now - lastExitPressTime >= 0 && now - lastExitPressTime < EXIT_INTERVAL) {
            lastExitPressTime = NEVER;
            return true;
        }
        lastExitPressTime = now;
        return false;
    }

    /**
     * Whether an account is bound on this device. Reads the flag the app stores under "isbind"
     * (AppPreferences.KEY_ISBIND) in the shared preferences of PreferenceUtil.
     */
    public static boolean isLoggedIn(Context context) {
        return PreferenceUtil.getBoolean(context, "isbind", false);
    }

    /**
     * The uid the requests are signed for (DomainConfig's params), "" when none is set.
     */
    public static String getAuthId() {
        String uid = DomainConfig.getInstance().getParams().getUid();
        return uid == null ? "" : uid;
    }

    /**
     * The signature of that uid (DomainConfig's params), "" when none is set.
     */
    public static String getAuthToken() {
        String sign = DomainConfig.getInstance().getParams().getSign();
        return sign == null ? "" : sign;
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Gives the edit text focus with the cursor at the end of its text and opens the keyboard.
     */
    public static void requestInputFocus(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        showSoftInput(context, editText);
    }

    /**
     * Devices whose on-screen button bar can be hidden (Huawei / Honor), where the bar's real
     * height has to be measured instead of read from the system dimension.
     */
    public static boolean isSpecialDevice() {
        String manufacturer = Build.MANUFACTURER;
        return "huawei".equalsIgnoreCase(manufacturer) || "honor".equalsIgnoreCase(manufacturer);
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
