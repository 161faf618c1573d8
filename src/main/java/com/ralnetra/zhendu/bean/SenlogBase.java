package com.ralnetra.zhendu.bean;

/**
 * 登录日志: the app never reads this response.
 */
public class SenlogBase {

}
