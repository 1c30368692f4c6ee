/*
 * Lazily created singleton that forwards wish requests to the Retrofit service. Each call asks
 * ApiConfig for the service again, so a domain change made between calls is picked up.
 */
package com.zallemex.apps.juzi.api;

import com.zallemex.apps.juzi.api.model.StarWish;
import com.zallemex.library.network.model.Result;

import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 对 ApiService 的封装, 供需要组合参数的请求使用 (如发送明星心愿).
 */
public class ApiClient {
    private static ApiClient instance;

    private ApiClient() {
    }

    /**
     * Synchronized so that two threads asking at once cannot create two instances.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 发送纯文字心愿.
     */
    public Call<Result<StarWish>> sendStarWish(String content, int sid) {
        return ApiConfig.getApiService().createWish(content, sid);
    }

    /**
     * 发送带图片的心愿, file 为 JPEG 图片.
     */
    public Call<Result<StarWish>> sendStarWishWithPic(RequestBody file, String content, int sid) {
        // The returned Call has not run yet; the caller must enqueue or execute it.
        return ApiConfig.getApiService().uploadWishPicture(file, content, sid);
    }
}
