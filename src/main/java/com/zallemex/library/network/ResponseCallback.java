/*
 * Turns a Retrofit reply carrying a Result envelope into one of two callbacks, so subclasses
 * implement only onSuccess and onFailure(code, msg).
 */
package com.zallemex.library.network;

import com.zallemex.library.network.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 解析统一返回结构的回调: code 为 0 时回调 onSuccess(data), 否则回调 onFailure(code, msg).
 * HTTP 错误回调 onFailure(HTTP 状态码, 状态信息), 网络失败回调 onFailure(-1, "网络连接失败，请检查网络").
 */
public abstract class ResponseCallback<T> implements Callback<Result<T>> {
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_NETWORK_ERROR = -1;
    private static final String MSG_NETWORK_ERROR = "网络连接失败，请检查网络";

    public abstract void onSuccess(T data);

    public abstract void onFailure(int code, String msg);

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        // A non-2xx reply never reaches body parsing; a 404, for example, arrives as
        // onFailure(404, its status message).
        if (!response.isSuccessful()) {
            onFailure(response.code(), response.message());
            return;
        }
        Result<T> result = response.body();
        if (result == null) {
            onFailure(response.code(), "服务器返回数据为空");
        } else if (result.code == CODE_SUCCESS) {
            onSuccess(result.data);
        } else {
            onFailure(result.code, result.msg);
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        // Every transport failure, whatever the Throwable, maps to the same -1 code and message.
        onFailure(CODE_NETWORK_ERROR, MSG_NETWORK_ERROR);
    }
}
