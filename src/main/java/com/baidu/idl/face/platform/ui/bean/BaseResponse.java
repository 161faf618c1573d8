/*
 * Plain bean for a face-module reply, holding a numeric code and a message, each read and written
 * through its own getter and setter.
 */
package com.baidu.idl.face.platform.ui.bean;

/**
 * 接口返回：code 为 1 成功，否则 msg 是失败原因
 */
public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
