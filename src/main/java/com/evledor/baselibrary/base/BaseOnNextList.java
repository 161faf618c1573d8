/*
 * List variant of BaseOnNext. Code 1 hands the data list to callBack, code 2 calls onError and
 * then toasts, and other codes only toast.
 */
package com.evledor.baselibrary.base;

import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class BaseOnNextList<T> implements Consumer<BaseResponseList<T>> {


    private BaseView mView;
    public BaseOnNextList() {

    }

    public BaseOnNextList(BaseView baseView) {
        mView = baseView;
    }

    @Override
    public void accept(BaseResponseList<T> baseResponse) {
        if (baseResponse.getCode() == 1) {
            callBack(baseResponse.getData());
        } else if (baseResponse.getCode() == 2) {
            onError();
            // mView is null when the no-argument constructor was used; then no toast is shown.
            if (mView != null) mView.showLongToast(baseResponse.getMsg());
        }else{
            // onError is skipped for codes other than 1 and 2. For example, code 0 only shows the
            // message.
            if (mView != null) mView.showLongToast(baseResponse.getMsg());
        }
    }

    public abstract void callBack(List<T> t);

    public abstract void onError();
}
