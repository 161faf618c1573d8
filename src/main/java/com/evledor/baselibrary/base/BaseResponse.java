/*
 * Generic reply envelope with getters only; T is the payload type, and data stays null when the
 * reply carries none.
 */
package com.evledor.baselibrary.base;

/**
 * 服务器返回的统一格式 {"code":1,"msg":"","data":...}
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
