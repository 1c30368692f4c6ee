/*
 * Holds one shared OkHttpClient and a cached Retrofit ApiService for API calls. Every request goes
 * through an interceptor that first swaps the scheme, host and port when an override is stored,
 * then adds uid and accesstoken from the DomainConfig params. getApiService rebuilds the service
 * whenever the domain URL differs from the one it was built with, and it reuses the same client.
 * Call init before any request so that a saved override is loaded.
 */
package com.zallemex.apps.juzi.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zallemex.framework.util.Md5Util;
import com.zallemex.library.network.DomainConfig;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口配置: 在 DomainConfig 当前域名上创建 ApiService (域名变化时重新创建), 以及请求签名.
 * <p>
 * 每个请求带上公共参数 uid 和 accesstoken (DomainConfig.Params 中的 uid 及其签名).
 * <p>
 * 主机替换: 设置了 host override (如 "http://127.0.0.1:8080") 时, 所有请求 (包括 ApiService 中
 * 写死的其它主机, 如 shequ.example) 都改发到该地址, 路径和参数不变. 未设置时请求按原地址发出.
 */
public class ApiConfig {
    private static final String PREFS_NAME = "api_config";
    private static final String KEY_HOST_OVERRIDE = "host_override";

    /**
     * Null means no override. The interceptor reads this field on every request, so
     * setHostOverride takes effect without rebuilding the client.
     */
    private static String hostOverride;
    private static OkHttpClient okHttpClient;
    private static ApiService apiService;
    /**
     * The domain URL the cached apiService was built with; each getApiService call compares
     * against it.
     */
    private static String apiServiceUrl;

    /**
     * 读取保存的主机替换地址. 由 JuziApplication.onCreate 调用.
     */
    public static void init(Context context) {
        hostOverride = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_HOST_OVERRIDE, null);
    }

    /**
     * 保存主机替换地址并立即生效; null 或空串表示取消替换.
     */
    public static void setHostOverride(Context context, String url) {
        // An empty string becomes null, and putString with null removes the key, so no empty
        // override is kept.
        hostOverride = TextUtils.isEmpty(url) ? null : url;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_HOST_OVERRIDE, hostOverride)
                .apply();
    }

    /**
     * 设置了主机替换时, 返回换成替换地址的 scheme、主机和端口后的 url; 否则原样返回.
     */
    public static HttpUrl overrideHost(HttpUrl url) {
        // The override is parsed on every call. A value HttpUrl cannot parse, such as one without
        // a scheme, is treated as no override.
        HttpUrl target = hostOverride == null ? null : HttpUrl.parse(hostOverride);
        if (target == null || url == null) {
            return url;
        }
        return url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
    }

    /**
     * 字符串形式的 overrideHost, 供直接使用 OkHttp 或 WebView 的地方使用.
     */
    public static String overrideHost(String url) {
        // A null or unparseable string comes back unchanged, so callers may pass any URL text.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        return httpUrl == null ? url : overrideHost(httpUrl).toString();
    }

    /**
     * 带主机替换和公共参数的 OkHttpClient, ApiService 和其它直接请求共用.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        // Created once, on first use, and then shared. The method is synchronized so that
        // concurrent first calls do not build two clients.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            HttpUrl.Builder url = overrideHost(request.url()).newBuilder();
                            DomainConfig.Params params = DomainConfig.getInstance().getParams();
                            // Parameters are added only when the URL lacks them, so a request that
                            // sets its own uid keeps it. accesstoken is added only together with
                            // uid. The checks look at the original URL, whose query matches the
                            // rewritten one.
                            if (params.getUid() != null && request.url().queryParameter("uid") == null) {
                                url.addQueryParameter("uid", params.getUid());
                                if (params.getSign() != null && request.url().queryParameter("accesstoken") == null) {
                                    url.addQueryParameter("accesstoken", params.getSign());
                                }
                            }
                            // The new URL replaces the old one; method, headers and body are kept.
                            return chain.proceed(request.newBuilder().url(url.build()).build());
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    public static synchronized ApiService getApiService() {
        // The domain is read on each call, so after DomainConfig switches domains, the next call
        // builds a service for the new base URL.
        String url = DomainConfig.getInstance().getDomain().getUrl();
        if (apiService == null || !TextUtils.equals(url, apiServiceUrl)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .client(getOkHttpClient())
                    // @Part 的文字和数字按纯文本发送, 其它按 JSON
                    .addConverterFactory(new PlainPartConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    // 回调交给主线程, 与设备上一致
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
            apiService = retrofit.create(ApiService.class);
            apiServiceUrl = url;
        }
        return apiService;
    }

    /**
     * Turns String, int and Integer request bodies into text/plain parts instead of JSON, so a
     * string part is sent without JSON quotes.
     */
    private static class PlainPartConverterFactory extends Converter.Factory {
        private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type == String.class || type == int.class || type == Integer.class) {
                return new Converter<Object, RequestBody>() {
                    @Override
                    public RequestBody convert(Object value) {
                        // String.valueOf writes a number as decimal text; for example, sid 12
                        // becomes the body 12.
                        return RequestBody.create(TEXT, String.valueOf(value));
                    }
                };
            }
            // Null tells Retrofit to try the next factory, which is Gson.
            return null;
        }
    }

    /**
     * 请求签名: 参数串的 MD5 (32 位小写十六进制).
     */
    public static String sign(String text) {
        // User.saveUserInfo uses this to derive the accesstoken from the uid.
        return Md5Util.md5(text);
    }
}
