/*
 * Switches the status bar icons between dark and light according to JuziApplication.romType. Value
 * 1 uses a MIUI window flag, 2 a Meizu layout-params field, 3 the standard light-status-bar flag,
 * and any other value does nothing. Both vendor paths work by reflection and return false on
 * failure, which the dispatcher ignores. On Lollipop up to before M they also paint the status bar
 * with colorPrimary.
 */
package com.zallemex.apps.juzi.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zallemex.apps.juzi.JuziApplication;
import com.zallemex.apps.juziexplore.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * 设置状态栏深色浅色切换
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        switch (JuziApplication.romType) {
            case 1:
                setMiuiStatusBarDarkMode(activity, darkMode);
                break;
            case 2:
                setMeizuStatusBarDarkMode(activity, darkMode);
                break;
            case 3:
                setAndroidMStatusBarDarkMode(activity, darkMode);
                break;
            default:
                break;
        }
    }

    /**
     * 设置小米状态栏深色模式
     */
    private static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Only from Lollipop up to before M is the bar painted colorPrimary here.
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
            }
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // Passes the flag as both arguments in dark mode, and 0 with the flag otherwise, so
            // only that one bit is switched.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置魅族状态栏深色图标模式
     */
    private static boolean setMeizuStatusBarDarkMode(Activity activity, boolean darkMode) {
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // A static field, read with a null receiver.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkMode) {
                    // Only the dark-icon bit is set or cleared; other bits in meizuFlags keep
                    // their values.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The params are written back so the changed flags reach the window.
                activity.getWindow().setAttributes(lp);
            } catch (Exception e) {
                // A failure here returns before the status bar colour step.
                return false;
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
                }
            } catch (Exception e) {
            }

            return true;
        }
        return false;
    }

    /**
     * 设置 Android 6.0以上 StatusBar 前景色
     */
    private static void setAndroidMStatusBarDarkMode(Activity activity, boolean darkMode) {
        View decor = activity.getWindow().getDecorView();
        if (darkMode) {
            // setSystemUiVisibility replaces every flag on the decor view, so either branch also
            // clears any other system UI flags that were set on it.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
