package com.ralnetra.compontbluetooth.utils;

public class Constant {

    /**
     * 搜索耗时 1秒
     */
    public static final int SEARCH_TIME = 1000;
    /**
     * 连接设备 超时 10秒
     */
    public static final int CONNECT_TIME_OUT = 10000;

}
