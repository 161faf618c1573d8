package com.evledor.baselibrary.base;

import android.annotation.SuppressLint;

import com.evledor.baselibrary.util.RxUtils;

import io.reactivex.Observable;

public abstract class BaseObservable<T> extends Observable<T> {

    @SuppressLint("CheckResult")
    public BaseObservable() {
        // The composed observable is discarded, so this call does not change this instance's
        // schedulers.
        compose(RxUtils.rxSchedulerHelper());
    }
}
