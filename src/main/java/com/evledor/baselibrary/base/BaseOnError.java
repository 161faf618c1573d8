/*
 * Default RxJava error consumer for network calls. It only logs the throwable's toString() and
 * shows nothing on the view.
 */
package com.evledor.baselibrary.base;

import com.evledor.baselibrary.util.LogHelper;

import io.reactivex.functions.Consumer;

/**
 *
 * 网络请求错误返回默认处理类
 */

public class BaseOnError implements Consumer<Throwable> {
    private BaseView mBaseView;

    public BaseOnError() {
    }

    public BaseOnError(BaseView baseView) {
        mBaseView = baseView;
    }

    @Override
    public void accept(Throwable throwable) {
        LogHelper.e("====>" + throwable.toString());
    }
}
