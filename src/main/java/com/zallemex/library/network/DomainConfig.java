/*
 * Holds the process-wide API base URL and the common request parameters in a lazily created
 * singleton. init copies the saved URL, or the default, into the shared Domain at startup.
 * saveDomain updates that same Domain and persists it, so callers that kept the object from
 * getDomain see the new URL without asking again.
 */
package com.zallemex.library.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 接口域名及公共参数配置. 域名保存在 SharedPreferences 中, 应用启动时由 init 读取.
 */
public class DomainConfig {
    private static final String DEFAULT_URL = "http://api.app.company.example";
    private static final String PREFS_NAME = "domain_config";
    private static final String KEY_URL = "domain_url";

    private static DomainConfig instance;

    private final Domain domain = new Domain(DEFAULT_URL);
    private final Params params = new Params();

    private DomainConfig() {
    }

    /**
     * Synchronized so that two threads calling it first at the same time cannot create two
     * instances.
     */
    public static synchronized DomainConfig getInstance() {
        if (instance == null) {
            instance = new DomainConfig();
        }
        return instance;
    }

    /**
     * 读取保存的域名, 没有保存过时使用默认域名.
     */
    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // If init is never called, the Domain keeps DEFAULT_URL even when another URL was saved
        // earlier.
        getInstance().getDomain().setUrl(sp.getString(KEY_URL, DEFAULT_URL));
    }

    /**
     * 保存域名, 并作为当前域名.
     */
    public static void saveDomain(Context context, Domain domain) {
        // The in-memory URL changes at once, while apply writes the preference asynchronously, so
        // the new URL takes effect before it is on disk.
        getInstance().getDomain().setUrl(domain.getUrl());
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_URL, domain.getUrl())
                .apply();
    }

    public Domain getDomain() {
        return domain;
    }

    public Params getParams() {
        return params;
    }

    public static class Domain {
        private String url;

        public Domain(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 每个请求携带的公共参数: 用户 uid 及其签名.
     */
    public static class Params {
        private String uid;
        private String sign;

        /**
         * Setters return this so calls can be chained, as in setUid(uid).setSign(sign).
         */
        public Params setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Params setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public String getSign() {
            return sign;
        }
    }
}
