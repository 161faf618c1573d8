/*
 * Consumer that routes a response by its code. Code 1 passes getData() to callBack; code 2 calls
 * onError and then toasts the message; any other code only toasts the message.
 */
package com.evledor.baselibrary.base;

import io.reactivex.functions.Consumer;

/**
 *
 *网络请求返回正确的处理类
 */

public abstract class BaseOnNext<T> implements Consumer<BaseResponse<T>> {


    private BaseView mView;
    public BaseOnNext() {

    }

    public BaseOnNext(BaseView baseView) {
        mView = baseView;
    }

    @Override
    public void accept(BaseResponse<T> baseResponse) {
        if (baseResponse.getCode() == 1) {
            callBack(baseResponse.getData());
        } else if (baseResponse.getCode() == 2) {
           onError();
           // Without a view (no-argument constructor) there is nowhere to show the message.
           if (mView != null) mView.showLongToast(baseResponse.getMsg());
        }else{
            // Unlike code 2, onError is not called here.
            if (mView != null) mView.showLongToast(baseResponse.getMsg());
        }
    }

    public abstract void callBack(T t);

    public abstract void onError();
}
