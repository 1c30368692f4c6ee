package com.zallemex.library.network;

/**
 * ApiClient 接口的回调, 与 ResponseCallback 相同: 成功回调 onSuccess(data), 失败回调 onFailure(code, msg).
 */
public abstract class ApiCallback<T> extends ResponseCallback<T> {
}
