/*
 * Serves as a base for portrait activities built on a presenter and view pair. onCreate creates
 * the presenter from the subclass's first generic type argument, puts the subclass layout inside a
 * shared frame with an optional title bar, binds ButterKnife, registers a Handler with the shared
 * MessageManager and then calls init. Lifecycle callbacks are forwarded to the presenter, and the
 * Handler and loading dialog are released in onDestroy. The other methods are shortcuts for
 * finding views by id, setting text, colors and images, showing toasts and dialogs, and starting
 * activities.
 */
package com.evledor.baselibrary.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evledor.baselibrary.R;
import com.evledor.baselibrary.util.FindView;
import com.evledor.baselibrary.util.MessageManager;
import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.baselibrary.util.ToastUtils;
import com.evledor.compontdialog.commonDialog.EnsureDialog;
import com.evledor.compontdialog.commonDialog.LoadingDialog;
import com.evledor.compontimageloader.base.CSPImgLoad;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<P extends BasePresenter, V extends BaseView> extends
        FragmentActivity implements BaseView, BaseInterface {

    public P mPresenter;
    public V mView;
    public Activity mActivity;
    protected FragmentManager mFragmentManager;
    private LoadingDialog mLoadingDialog;
    protected Handler mHandler;
    /**
     * True between onStart and onPause, so it is cleared on pause rather than on stop.
     */
    private boolean mIsStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mFragmentManager = getSupportFragmentManager();

        // Must be set before newPresenter, which passes it to the presenter.
        mActivity = this;

        newPresenter();
        // initView calls setContentView, so ButterKnife.bind must come after it to find the bound
        // views.
        initView();
        ButterKnife.bind(this);
        addMessageManager();
        // Runs last, once the presenter, views and Handler are ready.
        init();

    }

    protected void initTitle(int stringId) {
        setTvText(R.id.tv_title, stringId);
    }

    protected void initTitle(String title) {
        setTvText(R.id.tv_title, title);
    }

    /**
     * new Presenter
     */
    private void newPresenter() {
        try {
            // Only a class that directly extends BaseActivity with type arguments passes this
            // check; a further subclass sees its parent here, which may not be parameterized, and
            // then neither mPresenter nor mView is set.
            if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
                ParameterizedType genericSuperclass = (ParameterizedType) this.getClass().getGenericSuperclass();
                if (genericSuperclass != null && genericSuperclass.getActualTypeArguments() != null
                        && genericSuperclass.getActualTypeArguments().length > 0) {
                    // The first type argument must be a concrete class with a public no-argument
                    // constructor, or newInstance fails and the activity is not created.
                    Class presenter = (Class) genericSuperclass.getActualTypeArguments()[0];
                    mPresenter = (P) presenter.newInstance();
                    // The presenter's onCreate runs before it receives the activity or the view,
                    // so it cannot use them there.
                    mPresenter.onCreate();//new Presenter 立即调用其初始化方法
                    mPresenter.setActivity(mActivity);
                }
                // The activity itself serves as the view; the cast to V is unchecked.
                mView = (V) this;
                if (mPresenter != null) {
                    mPresenter.setView(mView);
                }
            }
        } catch (IllegalAccessException ex) {
            // Reflection failures are rethrown unchecked, so onCreate fails instead of running
            // with no presenter.
            throw new IllegalStateException(ex);
        } catch (InstantiationException ie) {
            throw new IllegalStateException(ie);
        } catch (NullPointerException ne) {
            throw new IllegalStateException(ne);
        }
    }

    private void initView() {
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The subclass layout from attachLayoutRes is inflated without a parent, then added to
        // rl_main with MATCH_PARENT in both directions.
        setContentView(R.layout.activity_base);
        ((RelativeLayout) f(R.id.rl_main)).addView(inflaterView(attachLayoutRes()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // isHaveTitleBar defaults to true; subclasses override it to hide the title bar.
        if (!isHaveTitleBar()) {
            f(R.id.titleBar).setVisibility(View.GONE);
        }
        setTvText(R.id.tv_title, setTitle());
    }

    @SuppressLint("HandlerLeak")
    private void addMessageManager() {
        // Created in onCreate on the main thread, so messages are handled on the main looper; each
        // one is handed to msgCallBack.
        mHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                msgCallBack(msg);
            }
        };
        // Registered with the shared MessageManager and removed again in onDestroy.
        MessageManager.getInstance().addHandler(mHandler);
    }

    /**
     * Ignores every message by default; subclasses override it to react.
     */
    @Override
    public void msgCallBack(Message msg) {
    }

    /**
     * 发送消息通知
     */
    protected void sendMsg(int tag) {
        MessageManager.getInstance().sendMessage(tag);
    }

    /**
     * 发送消息通知
     */
    protected void sendMsg(int tag, Object obj) {
        MessageManager.getInstance().sendMessage(tag, obj);
    }

    /**
     * 加载图片
     */
    protected void loadImg(String url, ImageView imageView) {
        CSPImgLoad.getInstance().load(url, imageView);
    }

    /**
     * 加载图片
     */
    protected void loadImg(String url, int imageViewId) {
        // A missing view, or one that is not an ImageView, is skipped silently.
        if (f(imageViewId) instanceof ImageView) {
            CSPImgLoad.getInstance().load(url, f(imageViewId));
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // This and the lifecycle callbacks below forward to the presenter only when one was
        // created.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mPresenter != null) {
            mPresenter.onStart();
        }
        mIsStart = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        mIsStart = false;

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the Handler so the shared MessageManager no longer routes messages to this
        // activity.
        MessageManager.getInstance().removeHandler(mHandler);
        if (mLoadingDialog != null) {
            // Detaches the dialog from its context and drops it; a later showLoading creates a new
            // one.
            mLoadingDialog.delectContext();
            mLoadingDialog = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * 管理 Fragment 的 Hidden 和 show
     */
    public void initFragments(Bundle savedInstanceState, BaseFragment fragment) {
        // Acts only on a restored instance; a fresh start leaves the fragment as it is.
        if (savedInstanceState == null) return;
        // A missing key reads as false, so the fragment is then shown.
        boolean isHidden = savedInstanceState.getBoolean("ARG_IS_HIDDEN");
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        if (mFragmentManager != null) {
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            if (isHidden) {
                mFragmentTransaction.hide(fragment);
            } else {
                mFragmentTransaction.show(fragment);
            }
            mFragmentTransaction.commit();
        }
    }

    /**
     * The result takes the type the caller expects, so a wrong type fails with ClassCastException
     * at the call site.
     */
    public <T extends View> T f(int resId) {
        return FindView.get(this, resId);
    }

    public void c(int resId, View.OnClickListener l) {
        f(resId).setOnClickListener(l);
    }

    public void setTvText(int id, String text) {
        ((TextView) f(id)).setText(text);
    }

    public void setTvText(int id, int resId) {
        ((TextView) f(id)).setText(getString(resId));
    }

    /**
     * Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException on
     * strings it cannot parse.
     */
    public void setTvColor(int id, String colorStr) {
        ((TextView) f(id)).setTextColor(Color.parseColor(colorStr));
    }

    public void setTvColor(int id, int colorInt) {
        ((TextView) f(id)).setTextColor(colorInt);
    }

    public void setEtText(int id, String text) {
        ((EditText) f(id)).setText(text);
    }

    public void setEtText(int id, int resId) {
        ((EditText) f(id)).setText(getString(resId));
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) f(id)).setImageResource(resId);
    }

    public void setBtnBg(int id, int resId) {
        f(id).setBackgroundResource(resId);
    }

    public void setBtnText(int id, int resId) {
        ((Button) f(id)).setText(resId);
    }

    public void setBtnText(int id, String text) {
        ((Button) f(id)).setText(text);
    }

    public void setImageBitmap(int id, Bitmap bitmap) {
        ((ImageView) f(id)).setImageBitmap(bitmap);
    }

    /**
     * With a null root, the layout params of the layout's root element are not applied until a
     * parent adds the view.
     */
    public View inflaterView(int resId) {
        return View.inflate(this, resId, null);
    }

    //root view control
    public void setViewTvText(View rootView, int id, String text) {
        ((TextView) rootView.findViewById(id)).setText(text);
    }

    /**
     * Casts to TextView, which EditText extends, so this works for either.
     */
    public void setViewEtText(View rootView, int id, String text) {
        ((TextView) rootView.findViewById(id)).setText(text);
    }

    public void setViewEtText(View rootView, int id, int resId) {
        ((TextView) rootView.findViewById(id)).setText(getString(resId));
    }

    public void setViewTvColor(View rootView, int id, String colorStr) {
        ((TextView) rootView.findViewById(id)).setTextColor(Color.parseColor(colorStr));
    }

    public void setViewTvBgColor(View rootView, int id, String colorStr) {
        rootView.findViewById(id).setBackgroundColor(Color.parseColor(colorStr));
    }

    public void setViewTvBg(View rootView, int id, int resId) {
        rootView.findViewById(id).setBackgroundResource(resId);
    }

    public void c_view(View rootView, int id, View.OnClickListener listener) {
        rootView.findViewById(id).setOnClickListener(listener);
    }

    public String getMemberId() {
        return SharedUtils.getMemberId();
    }

    public String getEtString(int editId) {
        return ((EditText) f(editId)).getText().toString();
    }

    public boolean isLogin() {
        return SharedUtils.isLogin();
    }

    /**
     * Uses mActivity as the Intent's context.
     */
    public void intent(Class toClazz) {
        startActivity(new Intent(mActivity, toClazz));
    }

    @Override
    public void showToast(String text) {
        // Same as showShortToast; both show a short toast through the application context.
        ToastUtils.showShort(getApplicationContext(), text);
    }

    @Override
    public void showShortToast(String text) {
        ToastUtils.showShort(getApplicationContext(), text);
    }

    @Override
    public void showLongToast(String text) {
        ToastUtils.showLong(getApplicationContext(), text);
    }

    @Override
    public void showToast(int stringRes) {
        ToastUtils.showShort(getApplicationContext(), getString(stringRes));
    }

    @Override
    public void showShortToast(int stringRes) {
        ToastUtils.showShort(getApplicationContext(), getString(stringRes));
    }

    @Override
    public void showLongToast(int stringRes) {
        ToastUtils.showLong(getApplicationContext(), getString(stringRes));
    }

    @Override
    public void showLoading() {
        // One dialog is created lazily and reused across calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
        }
        mLoadingDialog.show();
    }

    @Override
    public void showErrorDialog(String errorStr) {
        // Builds a new dialog on each call, with an empty title and no cancel button.
        new EnsureDialog(mActivity).setTitle("").setContent(errorStr).isCancelBtnVisibility(false).show();
    }

    @Override
    public void showResult(boolean isSuccess, String string) {
        // Success is reported by a short toast, failure by an error dialog.
        if (isSuccess) {
            showShortToast(string);
        } else {
            showErrorDialog(string);
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing if showLoading was never called.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

    }

    @Override
    public boolean isHaveTitleBar() {
        return true;
    }

}
