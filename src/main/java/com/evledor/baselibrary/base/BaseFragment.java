/*
 * Base for MVP fragments. On the first view creation it builds the presenter named by the
 * subclass's first type argument, registers a message handler, inflates attachLayoutRes(), binds
 * views with ButterKnife and then calls init(). Lifecycle callbacks are forwarded to the
 * presenter. onDestroy unregisters the handler, releases the loading dialog and destroys the
 * presenter. The fragment implements BaseView itself, so presenters reach toasts, loading and
 * error dialogs through it. The view helpers look ids up in the cached mFragmentView, and the
 * hidden state is saved in onSaveInstanceState and reapplied in onCreate.
 */
package com.evledor.baselibrary.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evledor.baselibrary.util.FindView;
import com.evledor.baselibrary.util.MessageManager;
import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.baselibrary.util.ToastUtils;
import com.evledor.compontdialog.commonDialog.EnsureDialog;
import com.evledor.compontdialog.commonDialog.LoadingDialog;
import com.evledor.compontimageloader.base.CSPImgLoad;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<P extends BasePresenter, V extends BaseView> extends Fragment implements BaseView, BaseInterface {
    public static final String ARG_IS_HIDDEN = "ARG_IS_HIDDEN";
    /**
     * Created by newPresenter from the first type argument. It stays null when that fails or no
     * argument is found, which is why each lifecycle forward checks it first.
     */
    public P mPresenter;
    public V mView;
    private Handler mHandler;
    /**
     * Inflated once and kept after the view is destroyed, so onCreateView returns the same view
     * every time and f() looks ids up inside it.
     */
    public View mFragmentView;
    /**
     * Set in onCreate by casting getActivity(), so the host must be a BaseActivity. It is the
     * context for toasts, dialogs, inflation and intents.
     */
    public BaseActivity mActivity;
    private LoadingDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        initFragmentHidden(savedInstanceState);
    }

    private void initFragmentHidden(Bundle savedInstanceState) {
        // Only a recreated fragment has saved state. The flag written by onSaveInstanceState is
        // read back, and a missing key reads as false, so the fragment is shown.
        if (savedInstanceState != null) {
            //恢复 Fragment 的显示/隐藏状态
            boolean isHidden = savedInstanceState.getBoolean(ARG_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later onCreateView, such as after a back-stack return, reuses the cached view and
        // skips presenter creation, handler registration and init().
        if (mFragmentView == null) {
            // The presenter and handler exist before init(), and ButterKnife binds before it, so
            // init() can use bound fields and mPresenter.
            newPresenter();
            addMessageManager();
            if (attachLayoutRes() != 0) {
                mFragmentView = inflater.inflate(attachLayoutRes(), null);
                ButterKnife.bind(this, mFragmentView);
                init();
            }
        }
        // The reused view may still be attached to its former container. A view that has a parent
        // cannot be added again, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Paired with initFragmentHidden, which reads this flag back when the fragment is
        // recreated.
        outState.putBoolean(ARG_IS_HIDDEN, isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) mPresenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) mPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the handler so MessageManager no longer routes messages to this destroyed
        // fragment.
        MessageManager.getInstance().removeHandler(mHandler);
        if (mLoadingDialog != null) {
            // The dialog reference is dropped, so a later showLoading would build a new one.
            mLoadingDialog.delectContext();
            mLoadingDialog = null;
        }
        if (mPresenter != null) mPresenter.onDestroy();
    }

    /**
     * Shared by intent() and put(). put() adds extras to the last intent created, so intent() must
     * be called first.
     */
    protected  Intent mIntent;

    /**
     * Does the same restore as initFragmentHidden but applies it to the given fragment through
     * this fragment's FragmentManager. It does nothing without saved state.
     */
    public void initFragments(Bundle savedInstanceState, BaseFragment fragmentHome) {
        if (savedInstanceState == null) return;
        //恢复 Fragment 的显示/隐藏状态
        boolean isHidden = savedInstanceState.getBoolean(BaseFragment.ARG_IS_HIDDEN);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (isHidden) {
            ft.hide(fragmentHome);
        } else {
            ft.show(fragmentHome);
        }
        ft.commit();
    }

    /**
     * 创建 Presenter
     */
    @SuppressWarnings("unchecked")
    private void newPresenter() {
        try {
            // The type arguments come from the nearest superclass that names them, so a subclass of
            // a concrete fragment gets that fragment's presenter; a raw subclass gets none.
            Class<?> clazz = getClass();
            while (!(clazz.getGenericSuperclass() instanceof ParameterizedType) && clazz != BaseFragment.class) {
                clazz = clazz.getSuperclass();
            }
            ParameterizedType superclass = clazz.getGenericSuperclass() instanceof ParameterizedType
                    ? (ParameterizedType) clazz.getGenericSuperclass() : null;
            if (superclass != null && superclass.getActualTypeArguments() != null && superclass.getActualTypeArguments().length > 0) {
                // newInstance needs an accessible no-argument constructor. Otherwise the exception
                // is caught below and printed, and mPresenter stays null.
                mPresenter = ((Class<P>) superclass.getActualTypeArguments()[0]).newInstance();
                mPresenter.setActivity(mActivity);
            }
            // The fragment itself serves as the view. The cast is unchecked, so V must be a type
            // this subclass implements.
            mView = (V) this;
            if (mPresenter != null) mPresenter.setView(mView);
            System.out.println("====>mPresenter:" + mPresenter);
            System.out.println("====>mView:" + mView);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void showToast(String msg) {
        // showToast with a string shows a long toast, while the id overload shows a short one.
        // Every toast uses the application context.
        ToastUtils.showLong(mActivity.getApplicationContext(), msg);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.showShort(mActivity.getApplicationContext(), msg);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.showLong(mActivity.getApplicationContext(), msg);
    }

    @Override
    public void showToast(int msgId) {
        ToastUtils.showShort(mActivity.getApplicationContext(), getString(msgId));
    }

    @Override
    public void showShortToast(int msgId) {
        ToastUtils.showShort(mActivity.getApplicationContext(), getString(msgId));
    }

    @Override
    public void showLongToast(int msgId) {
        ToastUtils.showLong(mActivity.getApplicationContext(), getString(msgId));
    }

    @Override
    public void showLoading() {
        // Created lazily and then reused, so repeated calls show the same dialog instance.
        if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(mActivity);
        mLoadingDialog.show();
    }

    @Override
    public void showResult(boolean isOk, String result) {
        // Success gives a short toast. Failure gives a dialog with an empty title and only a
        // confirm button.
        if (isOk) showShortToast(result);
        else showErrorDialog(result);
    }

    @Override
    public void dismissLoading() {
        // mLoadingDialog is null before showLoading and after onDestroy.
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
    }

    @Override
    public void showErrorDialog(String msg) {
        new EnsureDialog(mActivity).setTitle("").setContent(msg).isCancelBtnVisibility(false).show();

    }

    @SuppressLint("HandlerLeak")
    private void addMessageManager() {
        if (mHandler == null) {
            // Created during onCreateView on the main thread, so the handler uses the main looper
            // and msgCallBack runs there. The null check keeps registration to one handler.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    msgCallBack(msg);
                }
            };
            // Registered with the MessageManager singleton that sendMsg posts through, and removed
            // again in onDestroy.
            MessageManager.getInstance().addHandler(mHandler);
        }
    }

    /**
     * Empty by default. Subclasses override it to handle messages delivered to the handler.
     */
    @Override
    public void msgCallBack(Message msg) {

    }

    protected void loadImg(String url, ImageView img) {
        CSPImgLoad.getInstance().load(url, img);
    }

    protected void loadImg(String url, int viewId) {
        // Loads only when the id resolves to an ImageView; otherwise nothing happens.
        if (f(viewId) instanceof ImageView) {
            CSPImgLoad.getInstance().load(url, f(viewId));
        }
    }

    protected void sendMsg(int what) {
        MessageManager.getInstance().sendMessage(what);
    }

    protected void sendMsg(int what, Object obj) {
        MessageManager.getInstance().sendMessage(what, obj);
    }

    /**
     * Searches inside mFragmentView, so it works only after onCreateView has inflated the layout.
     */
    public <T extends View> T f(int id) {
        return FindView.get(mFragmentView, id);
    }

    public void c(int viewId, View.OnClickListener listener) {
        f(viewId).setOnClickListener(listener);
    }

    public boolean isLogin() {
        return SharedUtils.isLogin();
    }

    public String getMemberId() {
        return SharedUtils.getMemberId();
    }

    public View inflaterView(int res) {
        return View.inflate(mActivity, res, null);
    }

    public void setTvText(int id, String text) {
        ((TextView) f(id)).setText(text);
    }

    public void setTvText(int id, int text) {
        ((TextView) f(id)).setText(getString(text));
    }

    public void setEtText(int id, String text) {
        ((EditText) f(id)).setText(text);
    }

    public void setEtText(int id, int text) {
        ((EditText) f(id)).setText(getString(text));
    }

    public void setImageResource(int id, int icon) {
        ((ImageView) f(id)).setImageResource(icon);
    }

    public void setImageBitmap(int id, Bitmap bitmap) {
        ((ImageView) f(id)).setImageBitmap(bitmap);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for an unknown string.
     */
    public void setTvColor(int id, String color) {
        ((TextView) f(id)).setTextColor(Color.parseColor(color));
    }

    /**
     * Looks the id up in the given view instead of the fragment layout, such as a separately
     * inflated view.
     */
    public void setViewTvText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    public String getEtString(int id) {
        return ((EditText) f(id)).getText().toString();
    }

    /**
     * Starts the activity once the current task has run, so extras added right after with put()
     * reach the started activity.
     */
    public Intent intent(Class clazz) {
        mIntent = new Intent(mActivity, clazz);
        Intent intent = mIntent;
        new Handler().post(() -> mActivity.startActivity(intent));
        return mIntent;
    }

    public Intent put(String key, Object obj) {
        // Only Integer and String values are stored. Any other type is ignored, and the intent is
        // returned unchanged.
        if (obj instanceof Integer) mIntent.putExtra(key, (Integer) obj);
        else if (obj instanceof String) mIntent.putExtra(key, (String) obj);
        return mIntent;
    }
}
