/*
 * Consumes BaseResponse values. A code of 1 passes the data to callBack; any other code shows the
 * message as a long toast and then calls onError.
 */
package com.ralnetra.zhendu.modle;

import com.evledor.baselibrary.base.BaseResponse;
import com.evledor.baselibrary.base.BaseView;

import io.reactivex.functions.Consumer;

public abstract class BaseOnNext1<T> implements Consumer<BaseResponse<T>> {

    private BaseView mView;
    public BaseOnNext1() {
    }

    public BaseOnNext1(BaseView iBaseView) {
        this.mView = iBaseView;
    }
    @Override
    public void accept(BaseResponse<T> tBaseResponse) {

        // The failure branch uses mView, so build this object with the view constructor. The
        // no-arg constructor leaves mView null.
        if (tBaseResponse.getCode() != 1) {
            mView.showLongToast(tBaseResponse.getMsg());
            onError();
        } else {
            callBack(tBaseResponse.getData());
        }
    }

    public abstract void   callBack(T t);

    public abstract void   onError();
}
