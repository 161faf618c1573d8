/*
 * Works like BaseOnNext, but any code other than 1 toasts the message (when a view was given) and
 * then calls onError, so every failure reaches onError.
 */
package com.evledor.baselibrary.base;

import io.reactivex.functions.Consumer;

public abstract class BaseOnNextForToken<T> implements Consumer<BaseResponse<T>> {


    private BaseView mView;

    public BaseOnNextForToken() {

    }

    public BaseOnNextForToken(BaseView baseView) {
        mView = baseView;
    }

    @Override
    public void accept(BaseResponse<T> baseResponse) {
        if (baseResponse.getCode() == 1) {
            callBack(baseResponse.getData());
        } else {
            // Here the toast comes before onError.
            if (mView != null) mView.showLongToast(baseResponse.getMsg());
            onError();
        }
    }

    public abstract void callBack(T t);

    public abstract void onError();
}
