/*
 * Toast and lifecycle methods a view class implements, named after component lifecycle callbacks.
 */
package com.evledor.baselibrary.base;

//自定义接口
public interface BaseViewInterface {
    void showToast(String text);

    void onStartI();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

}
