package com.zallemex.library.stats;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zallemex.library.stats.device.DeviceIdProvider;
import com.zallemex.library.stats.util.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class StatisticStore {
    public static final String TAG = StatisticStore.class.getSimpleName();
    public final static String STATE_PENDING = "0", STATE_UPLOADED = "1";
    private final static int DB_VERSION = 1;
    private final static String DB_NAME = "juzi.db", TABLE_NAME = "statistic";
    private static StatisticDbHelper dbHelper = null;
    public static ArrayList<String> pageNames = new ArrayList<String>();

    private static class StatisticDbHelper extends SQLiteOpenHelper {
        public StatisticDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table if not exists statistic(data TEXT,state TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    //收集未上传的数据
    public synchronized static String collectPendingData(Context context) {
        String result = null;
        if (context != null) {
            //待上传的数据状态改为STATE_UPLOADED
            updateState(context, STATE_PENDING, STATE_UPLOADED);
            if (dbHelper == null) {
                dbHelper = new StatisticDbHelper(context);
            }
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAME, new String[]{"data"}, "state = ?", new String[]{STATE_UPLOADED}, null, null, null, null);
            if (cursor.getCount() > 0) {
                StringBuilder sb = new StringBuilder();
                //拼接通用属性
                sb.append(buildCommonParams(context)).append("$");
                //拼接pv
                while (cursor.moveToNext()) {
                    sb.append(cursor.getString(0));
                    if (!cursor.isLast()) {
                        sb.append("#");
                    }
                }
                cursor.close();
                db.close();
                result = sb.toString();
            } else {
                cursor.close();
            }
        }
        return result;
    }

    //构建通用参数
    private static String buildCommonParams(Context context) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("pro", Statistic.getConfig().getProduct());
        params.put("uid", Statistic.getConfig().getUid());//用户账号
        params.put("mid", DeviceInfo.getDeviceId(context));
        params.put("ver", getAppVersion(context));//当前版本
        params.put("ph", android.os.Build.MODEL);//机型
        params.put("os", "android");//操作系统
        params.put("ov", android.os.Build.VERSION.RELEASE);//系统版本
        params.put("ch", Statistic.getConfig().getChannel());//渠道
        params.put("rs", getScreenWidth(context) + "x" + getScreenHeight(context));//分辨率
        params.put("net", DeviceInfo.getNetworkType(context));//网络环境
        params.put("mac", DeviceInfo.getMacAddress(context));//mac地址
        params.put("cid", Statistic.getConfig().getCid());
        params.put("uuid", new DeviceIdProvider(context.getApplicationContext()).getDeviceUuid().toString());//手机当前设备唯一标示
        return formatRecord(null, params);
    }

    //更新数据状态
    private synchronized static void updateState(Context context, String oldState, String newState) {
        if (dbHelper == null) {
            dbHelper = new StatisticDbHelper(context);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("state", newState);
            db.update(TABLE_NAME, values, "state = ?", new String[]{oldState});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    //清除已经上传的数据
    public synchronized static void deleteUploaded(Context context) {
        if (context != null) {
            if (dbHelper == null) {
                dbHelper = new StatisticDbHelper(context);
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                //清除已经上传完成的数据
                db.delete(TABLE_NAME, "state = ?", new String[]{STATE_UPLOADED});
                if (Statistic.getConfig().isDebug()) {
                    Log.i(TAG, "清除已上传pv计数");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    //存入数据库
    public synchronized static void insertRecord(Context context, String data) {
        if (context != null) {
            if (dbHelper == null) {
                dbHelper = new StatisticDbHelper(context);
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("data", data);
            values.put("state", STATE_PENDING);
            db.insert(TABLE_NAME, null, values);
            if (Statistic.getConfig().isDebug()) {
                Log.i(TAG, "插入一条pv计数:" + data);
            }
            db.close();
        }
    }

    /**
     * 计数格式化
     *
     * @param page      页面
     * @param eventData 事件数据
     * @return 格式化后的计数
     */
    public static String formatRecord(String page, LinkedHashMap<String, Object> eventData) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(page)) {
            sb.append(page).append("|");
            long time = System.currentTimeMillis();
            sb.append(time);
        }
        if (eventData != null) {
            Iterator key = eventData.keySet().iterator();
            boolean first = TextUtils.isEmpty(page);
            while (key.hasNext()) {
                if (!first) {
                    sb.append("|");
                }
                first = false;
                Object obj = eventData.get(key.next());
                if (obj != null) {
                    try {
                        sb.append(URLEncoder.encode(obj.toString(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sb.toString();
    }

    //获取屏幕宽度
    static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    //获取屏幕高度
    static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static String getAppVersion(Context context) {
        String pkName = context.getPackageName();
        String versionName = null;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
