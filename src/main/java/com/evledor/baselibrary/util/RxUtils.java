/*
 * Transformer for compose that subscribes upstream on the io scheduler and delivers results on the
 * Android main thread.
 */
package com.evledor.baselibrary.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * 统一线程处理：io 线程请求，主线程回调
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        // A new transformer per call; T stays the same, so the stream's item type is unchanged.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
