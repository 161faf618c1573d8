/*
 * Base presenter that holds the view and activity injected by its host and turns the host's
 * lifecycle calls into overridable hooks that do nothing by default. It collects Rx subscriptions
 * so they can be disposed together. onDestroy clears the view and activity and disposes everything
 * added with addSubscribe. Helpers let subclasses build Retrofit APIs and show or hide the host's
 * loading dialog around a request.
 */
package com.evledor.baselibrary.base;

import android.app.Activity;

import com.evledor.baselibrary.http.RetrofitFactory;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<V extends BaseView> implements BasePresenterInterface {

    protected V mView;

    protected Activity mActivity;
    private CompositeDisposable compositeDisposable;

    public void setView(V view) {
        mView = view;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // showLoading and dismissLoading check mView, so they do nothing after this.
        mView = null;
        mActivity = null;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadMore() {

    }

    /**
     * get Retrofit API
     */
    protected <T> T createApi(Class<T> clazz) {
        return RetrofitFactory.getRetrofit().create(clazz);
    }

    /**
     * Transformer - 订阅时显示 Loading，结束时取消 Loading
     */
    public <T> ObservableTransformer<T, T> transformerForLoading() {
        // doFinally runs after completion, error or disposal, so once a subscription has started,
        // the dialog is dismissed in each of these cases.
        return upstream -> upstream
                .doOnSubscribe(disposable -> showLoading()) //显示Loading
                .doFinally(() -> dismissLoading()); //取消Loading
    }

    protected void addSubscribe(Disposable subscription) {
        //内存泄漏 -> 手动释放
        //CompositeDisposable是RxJava 2.x中提供的一个新类。 CompositeDisposable相当于1.x中的CompositeSubscription，用于解除引用。
        if (compositeDisposable == null) {
            // Created lazily, and created again if onDestroy has set it to null. clear() disposes
            // every subscription added so far.
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(subscription);

    }

    protected void showShortToast(int msgId) {
        mView.showShortToast(msgId);
    }

    protected void showShortToast(String msg) {
        mView.showShortToast(msg);
    }

    protected void showLongToast(int msgId) {
        mView.showLongToast(msgId);
    }

    protected void showLongToast(String msg) {
        mView.showLongToast(msg);
    }

    protected void showLoading() {
        if (mView != null) mView.showLoading();
    }

    protected void dismissLoading() {
        if (mView != null) mView.dismissLoading();

    }
}
