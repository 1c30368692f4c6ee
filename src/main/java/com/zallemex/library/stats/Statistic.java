package com.zallemex.library.stats;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class Statistic {

    private static final String TAG = Statistic.class.getSimpleName();

    static StatisticConfig config = new StatisticConfig();

    /**
     * Counts uploads. Only the latest one deletes what was sent, since every upload also carries the
     * rows of those still pending.
     */
    private static final AtomicInteger uploads = new AtomicInteger();

    public static void setConfig(StatisticConfig conf) {
        config = conf;
    }

    public static void uploadPending(final Context context) {
        if (context != null) {
            String data = StatisticStore.collectPendingData(context.getApplicationContext());
            if (!TextUtils.isEmpty(data)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", data);
                final int upload = uploads.incrementAndGet();
                HttpRequest.postData(params, new HttpRequest.HttpCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        try {
                            JSONObject resp = new JSONObject(msg);
                            if (resp.optInt("code") == 1 && upload == uploads.get()) {
                                if (Statistic.getConfig().isDebug()) {
                                    Log.i(TAG, "上传成功,即将删除数据");
                                }
                                StatisticStore.deleteUploaded(context.getApplicationContext());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (Statistic.getConfig().isDebug()) {
                            Log.i(TAG, "上传失败(" + msg + ")");
                        }
                    }
                });
            }
        }
    }

    public static void trackEventWithParams(Context ctx, String action, LinkedHashMap<String, Object> param) {
        try {
            String data = StatisticStore.formatRecord(action, param);
            StatisticStore.insertRecord(ctx.getApplicationContext(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(Context ctx, String action) {
        try {
            String data = StatisticStore.formatRecord(action, null);
            StatisticStore.insertRecord(ctx.getApplicationContext(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEventWithLabel(Context ctx, String action, Object label) {
        try {
            LinkedHashMap<String, Object> hashMap = new LinkedHashMap<String, Object>();
            hashMap.put("label", label);
            String data = StatisticStore.formatRecord(action, hashMap);
            StatisticStore.insertRecord(ctx.getApplicationContext(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearPageNames() {
        StatisticStore.pageNames.clear();
    }

    public static void addPageName(String name) {
        StatisticStore.pageNames.add(name);
    }

    public static boolean hasPageName(String name) {
        return StatisticStore.pageNames.contains(name);
    }

    public static StatisticConfig getConfig() {
        return config;
    }

    static public class StatisticConfig {
        private String uid = "";
        private String channel = "";
        private String cid = "";
        private String product = "";
        private boolean debug;
        private String collectorUrl = HttpRequest.serverUrl;

        public StatisticConfig setUid(String userId) {
            this.uid = userId;
            return this;
        }

        public StatisticConfig setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public StatisticConfig setProduct(String product) {
            this.product = product;
            return this;
        }

        public StatisticConfig setCid(String cid) {
            this.cid = cid;
            return this;
        }

        public StatisticConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * 统计数据上传地址, 默认为 HttpRequest.serverUrl
         */
        public StatisticConfig setCollectorUrl(String collectorUrl) {
            this.collectorUrl = collectorUrl;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public String getChannel() {
            return channel;
        }

        public String getProduct() {
            return product;
        }

        public String getCid() {
            return cid;
        }

        public boolean isDebug() {
            return debug;
        }

        public String getCollectorUrl() {
            return collectorUrl;
        }
    }


}
