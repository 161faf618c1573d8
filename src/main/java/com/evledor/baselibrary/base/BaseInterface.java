package com.evledor.baselibrary.base;

import android.os.Message;

/**
 * Contract shared by base screens for title bar, layout and message callbacks.
 */
public interface BaseInterface {


    /**
     * 设置 title appbar menu view;
     */
    String setTitle();

    /**
     * 是否有 title appbar menu view;
     */
    boolean isHaveTitleBar();

    /**
     * 设置 contentView;
     */
    int attachLayoutRes();

    /**
     * 初始化
     */
    void init();


    /**
     * 线程回调
     * @param msg
     */
    void msgCallBack(Message msg);

}
