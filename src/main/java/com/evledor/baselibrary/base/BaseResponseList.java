/*
 * The same envelope as BaseResponse, but data is a List of T; getData returns the stored list
 * itself, or null when it was never set.
 */
package com.evledor.baselibrary.base;

import java.util.List;

/**
 * 服务器返回的统一格式，data 为列表
 */
public class BaseResponseList<T> {

    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
