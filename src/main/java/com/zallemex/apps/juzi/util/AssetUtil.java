/*
 * Static helpers bound to the application context, covering display sizes and unit conversion,
 * keyboard and toast display, foreground and network checks, preferences, asset reading, lenient
 * number parsing and a distribution-channel logo lookup. init must be called with the Application
 * before any method that reads appContext, otherwise those methods throw NullPointerException.
 * Methods that take their own Context argument use it and do not depend on appContext. Size
 * helpers round to the nearest pixel, and the parsing and asset helpers return defaults instead of
 * throwing.
 */
package com.zallemex.apps.juzi.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.CacheManager;
import com.zallemex.framework.util.ChannelUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class AssetUtil {
    /**
     * Set by init and null until then; every helper without a Context parameter dereferences it.
     */
    private static Context appContext;

    public static void init(Application app) {
        appContext = app.getApplicationContext();
    }

    //单例输入法控制类
    private static InputMethodManager inputMethodManager;

    public static void showShortToast( String msg) {
        VdsAgent.showToast(Toast.makeText(appContext,msg,Toast.LENGTH_SHORT));
    }

    /**
     * show Toast
     */
    public static void showLongToast( String msg) {
        VdsAgent.showToast(Toast.makeText(appContext,msg,Toast.LENGTH_LONG));
    }

    /**
     * convert dp to pixel
     */
    public static int dpToPx( float dp) {
        final float scale = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive input: 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28.0, giving 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * convert px to dp
     */
    public static int pxToDp( float px) {
        final float scale = appContext.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 3.0 is 33.33 + 0.5, truncated to 33 dp.
        return (int) (px / scale + 0.5f);
    }

    public static int pxToSp( float pxValue) {
        // scaledDensity includes the user's font size setting, so sp conversions differ from dp
        // ones whenever that setting is not the default.
        final float fontScale = appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int spToPx( float spValue) {
        final float fontScale = appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }


    public static int getContentHeight() {
        // Only the status bar height is subtracted; action bar and navigation bar are left in.
        return appContext.getResources().getDisplayMetrics().heightPixels - getStatusBarHeight();
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight() {
        Resources res = appContext.getResources();
        // getIdentifier returns 0 when the framework has no such dimen, so devices without one
        // report height 0.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        } else return 0;
    }

    public static int getStatusBarHeight() {
        Resources res = appContext.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        } else return 0;
    }

    public static int getStatusBarHeightByReflection(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the dimen id from the framework's internal R class by reflection; any failure
            // is printed and the method returns 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // resolveAttribute returns false when the theme defines no actionBarSize, leaving the
        // result at 0.
        if (appContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, appContext.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public static void showKeyboard( final EditText editText, final Context context) {
        editText.requestFocus(); //EditText获取焦点
        // The 200 ms delay runs on the Timer's own thread; the task cancels the Timer first, so
        // that thread ends after this single run.
        final Timer timer = new Timer ();
        timer.schedule ( new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                //输入法弹出
                imManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                // 开启或关闭输入法(显示或隐藏)
                imManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 200);
    }

    /**
     * 关闭输入法
     */
    public static void hideKeyboard( Context context){
        try {
            // Cached from the first Context passed in and reused on every later call, whatever
            // context is given then.
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager.isActive()) {
                // The context must be an Activity; any other context throws ClassCastException,
                // which the catch below only prints.
                View view = ((Activity) context).getCurrentFocus();
                if (view != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return whether the app is not in the foreground
     */
    public static boolean isAppInBackground(){
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // On Lollipop and later the app's own process is found by package name, and any importance
        // other than foreground counts as background; if the process is not listed the result is
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (appContext.getPackageName().equals(process.processName)) {
                        return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
            return false;
        }
        // Before Lollipop the package of the top activity in the most recent task decides it.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(appContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    public static float measureTextWidth(String text, float textSize) {
        // A fresh paint with the default typeface, so the width ignores any font set on a view;
        // textSize is in pixels.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        return textPaint.measureText(text);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyToClipboard( String text) {
        ClipboardManager cm = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The package name is used as the clip's label.
        cm.setPrimaryClip(ClipData.newPlainText(appContext.getPackageName(), text));
    }


    public static SharedPreferences getDefaultSharedPreferences() {
        // The default file is named after the package, separate from the one PreferenceManager
        // uses.
        return appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
    }


    public static SharedPreferences getNamedSharedPreferences( String name) {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences( String name, int mode) {
        return appContext.getSharedPreferences(name, mode);
    }

    /**
     * 计算2地之间的距离
     */
    public static double calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2){
        // Haversine formula on a sphere of radius 6378137 m; inputs are degrees with longitude
        // first and the result is meters. Two points on one meridian a degree of latitude apart
        // give c = 0.017453 rad, about 111320 m.
        double Lat1 = Math.PI * latitude1 / 180.0;
        double Lat2 = Math.PI * latitude2 / 180.0;

        double a = Math.sin((Lat1 - Lat2) / 2);
        double b = Math.sin((longitude1 - longitude2) * Math.PI / 180.0 / 2);

        double c = 2 * Math.asin(Math.sqrt(a * a + Math.cos(Lat1) * Math.cos(Lat2) * b * b));
        return 6378137.0 * c;
    }

    /**
     * is network available
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // True only when an active network exists and reports itself available.
        return !(networkInfo == null || !networkInfo.isAvailable());
    }

    /**
     * if current is wifi mode
     */
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * get version code
     */
    public static int getVersionCode() {
        int version = 0;
        try {
            // Stays 0 if the package lookup fails.
            version = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * get version name
     */
    public static String getVersionName() {
        String version = null;
        try {
            // Stays null if the package lookup fails.
            version = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * 缩放位图
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     */
    public static Bitmap scaleBitmap(Bitmap src, float targetWidth, float targetHeight) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        Matrix mtx = new Matrix();
        // Each axis is scaled separately, so the aspect ratio is not preserved. For example, 200 x
        // 100 with targetWidth 100 and targetHeight 100 scales by 0.5 and 1.0, giving 100 x 100.
        mtx.postScale(targetWidth / srcWidth, targetHeight / srcHeight);
        // Passing true turns on bitmap filtering while scaling.
        return Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, mtx, true);
    }

    public static String md5Base64(byte[] data) {
        MessageDigest messageDigest = null;
        try {
            // The 16-byte digest encodes to 24 Base64 characters; Base64.DEFAULT also appends a
            // trailing newline.
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        messageDigest.update(data);
        return Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
    }

    public static String readAssetFile(Context context, String filename) {
        String res = "";
        BufferedReader br = null;

        try {
            InputStream input = context.getResources().getAssets().open(filename);
            InputStreamReader isr = new InputStreamReader(input);
            br = new BufferedReader(isr);

            String line = "";
            // readLine strips line terminators, so lines are joined with no separator: a file
            // holding "a", newline, "b" gives "ab".
            while ((line = br.readLine()) != null) {
                res += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns the empty string, discarding lines already read.
            res = "";
        } finally {
            CacheManager.closeQuietly(br);
        }

        return res;
    }

    public static Uri getResourceUri( int id){
        return Uri.parse(android.content.ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + appContext.getResources().getResourcePackageName(id)
                + '/' + appContext.getResources().getResourceTypeName(id)
                + '/' + appContext.getResources().getResourceEntryName(id) );
    }

    /**
     * Null or malformed input gives 0, which callers cannot tell apart from a real "0".
     */
    public static int parseIntSafe( String value){
        int res = 0;
        try{
            res = Integer.parseInt(value);
        }catch(Exception ex){
        }
        return res;
    }

    /**
     * Same as parseIntSafe, but a failed parse returns defaultValue instead of 0.
     */
    public static int parseIntOrDefault( String value, int defaultValue){
        int res = defaultValue;
        try{
            res = Integer.parseInt(value);
        }catch(Exception ex){
        }
        return res;
    }

    /**
     * The boxed result is never null, since the default is assigned before parsing.
     */
    public static Long parseLongSafe( String value){
        Long res = 0L;
        try{
            res = Long.parseLong(value);
        }catch(Exception ex){
        }
        return res;
    }

    public static Double parseDoubleSafe( String value){
        Double res = 0.0;
        try{
            res = Double.parseDouble(value);
        }catch(Exception ex){
        }
        return res;
    }

    public static Float parseFloatSafe( String value){
        Float res = 0.0f;
        try{
            res = Float.parseFloat(value);
        }catch(Exception ex){
        }
        return res;
    }

    /**
     * 验证邮箱
     */
    public static boolean isValidEmail( String email) {
        String pattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        return Pattern.compile(pattern).matcher(email).matches();
    }

    public static String readAssetString( Context context, String fileName) {
        String channel = null;
        AssetManager manager = context.getAssets();
        InputStream is = null;
        try {
            is = manager.open(fileName);
            // Unlike readAssetFile, line breaks are kept, and a failure returns null rather than
            // "".
            channel = readStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CacheManager.closeQuietly(is);
        }
        return channel;
    }

    public static String readStream( InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int i;
        // Reads one byte per call until end of stream; bytes are decoded with the platform default
        // charset at the end.
        while ((i = is.read()) != -1) {
            bos.write(i);
        }
        return bos.toString();
    }

    public static String readAssetProperty( Context context, String fileName, String key) {
        String value = "";
        InputStream in = null;

        try {
            Properties p = new Properties();
            in = context.getAssets().open(fileName);
            p.load(in);
            if (p.containsKey(key)) {
                // Properties.load reads the stream as ISO-8859-1; a missing file or key leaves the
                // result as "".
                value = p.get(key).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CacheManager.closeQuietly(in);
        }

        return value;
    }

    /**
     * 显示当前渠道标识
     */
    public static int getChannelLogo( Context context) {
        // shoufa holds a comma-separated list of channels; a logo is returned only when the
        // current channel is in that list and has a drawable below. For example, with list
        // "baidu,xiaomi", channel xiaomi gives logo_xiaomi, and channel huawei gives 0.
        String shoufaChannel = readAssetProperty(context, "juzi.properties", "shoufa");
        String[] shoufaChannels = shoufaChannel.split(",");
        String currentChannel = ChannelUtil.getChannel(context);
        for (String channel : shoufaChannels) {
            if (currentChannel.equals(channel)) {
                if (currentChannel.equals("qihoo360")) {
                    return R.drawable.logo_360;
                } else if (currentChannel.equals("baidu")) {
                    return R.drawable.logo_baidu;
                } else if (currentChannel.equals("meizu")) {
                    return R.drawable.logo_meizu;
                } else if (currentChannel.equals("sougou")) {
                    return R.drawable.logo_sougou;
                } else if (currentChannel.equals("huawei")) {
                    return R.drawable.logo_huawei;
                } else if (currentChannel.equals("lianxiang")) {
                    return R.drawable.logo_le;
                } else if (currentChannel.equals("ppzhushou") || currentChannel.equals("taobao")) {
                    return R.drawable.logo_pptaobao;
                } else if (currentChannel.equals("yingyongbao")) {
                    return R.drawable.logo_yingyongbao;
                } else if (currentChannel.equals("letv")) {
                    return R.drawable.logo_letv;
                } else if (currentChannel.equals("xiaomi")) {
                    return R.drawable.logo_xiaomi;
                }
                // A listed channel with no matching drawable stops the search here.
                break;
            }
        }
        // 0 means no logo should be shown.
        return 0;
    }
}
