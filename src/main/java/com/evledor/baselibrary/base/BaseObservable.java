package com.evledor.baselibrary.base;

import com.evledor.baselibrary.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class BaseObservable<T> extends Observable<T> {

    private final Observable<T> mScheduled;

    public BaseObservable() {
        // Each subscriber goes through the composed observable: subscribeScheduled() runs on the io
        // thread and its items arrive on the main thread.
        mScheduled = Observable.<T>unsafeCreate(this::subscribeScheduled).compose(RxUtils.rxSchedulerHelper());
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        mScheduled.subscribe(observer);
    }

    protected abstract void subscribeScheduled(Observer<? super T> observer);
}
