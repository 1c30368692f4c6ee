package com.zallemex.library.network.model;

import java.io.Serializable;

/**
 * 服务端统一返回结构: {"code":0,"msg":"ok","data":...}
 * code 0 表示成功, 20000 表示没有数据, 其它为错误码, msg 为错误信息.
 */
public class Result<T> implements Serializable {
    public int code;
    public String msg;
    public T data;
}
