/*
 * Feedback operations a presenter can ask of any view: result messages, toasts of several lengths,
 * a loading indicator and an error dialog.
 */
package com.evledor.baselibrary.base;

public interface BaseView {
    void showResult(boolean bln, String msg);

    void showToast(String text);

    void showToast(int resId);

    void showShortToast(String text);

    void showShortToast(int resId);

    void showLongToast(String text);

    void showLongToast(int resId);

    void showLoading();

    void dismissLoading();

    void showErrorDialog(String message);

}
