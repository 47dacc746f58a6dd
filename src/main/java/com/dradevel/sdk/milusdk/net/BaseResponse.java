package com.dradevel.sdk.milusdk.net;

/**
 * 接口返回的统一格式：{"code":0,"msg":"…","data":…}，code 为 0 表示成功
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public T getData() {
        return data;
    }
}
