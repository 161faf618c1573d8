/*
 * Shows one fragment at a time inside this frame. Callers register fragment classes in order, with
 * optional arguments, then set a FragmentManager and a start index, and call init. Each switch
 * through change or select opens one transaction. That transaction hides every fragment already
 * created, creates and adds the target on first use, shows it and commits. The index is then
 * reported to the optional listener. The transaction is kept in a field so the hiding helper adds
 * to the transaction that change opened.
 */
package com.evledor.baselibrary.widght.FragmentSwitchContainer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainer extends FrameLayout implements FragmentInterface {

    /**
     * This is the index last passed to change, or the start index set before init. An index
     * outside the list makes List.get in change throw.
     */
    private int mCurrentIndex;
    private FragmentManager mFragmentManager;
    private List<FragmentMiddlerClass> mFragmentMiddlerClassList = new ArrayList<>();

    public FragmentContainer(Context context) {
        this(context, null);
    }

    public FragmentContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Replaces the list reference with the caller's list, so later addFragment calls append to
     * that same list.
     */
    public FragmentContainer setFragmentList(List<FragmentMiddlerClass> mFragmentMiddlerClassList) {
        this.mFragmentMiddlerClassList = mFragmentMiddlerClassList;
        return this;
    }

    public FragmentContainer addFragment(FragmentMiddlerClass fragmentMiddlerClass) {
        this.mFragmentMiddlerClassList.add(fragmentMiddlerClass);
        return this;
    }

    /**
     * 默认选中的Fragment Index
     *
     * @param selectIndex 索引
     * @return 本类
     */
    public FragmentContainer setCurrentIndex(int selectIndex) {
        this.mCurrentIndex = selectIndex;
        return this;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * 必须设置
     *
     * @param fragmentManager FragmentManager
     * @return 本类
     */
    public FragmentContainer setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        return this;
    }


    /**
     * 添加Fragment对象
     *
     * @param fragmentClass fragment.class
     * @return 本类
     */
    public FragmentContainer addFragment(Class fragmentClass) {
        mFragmentMiddlerClassList.add(new FragmentMiddlerClass(fragmentClass));
        return this;
    }

    /**
     * 添加Fragment对象
     *
     * @param fragmentClass fragment.class
     * @param bundle        传递参数
     * @return 本类
     */
    public FragmentContainer addFragment(Class fragmentClass, Bundle bundle) {
        mFragmentMiddlerClassList.add(new FragmentMiddlerClass(fragmentClass, bundle));
        return this;
    }

    public void init() {
        change(mCurrentIndex);
    }

    /**
     * Example: three fragments with only the first created, then change(2). The first is hidden,
     * the second is skipped, and the third is created, added under this view's id and shown, all
     * in one commit.
     */
    public void change(int index) {
        this.mCurrentIndex = index;
        // Needs setFragmentManager to have been called first. The new transaction must exist
        // before dismissAllFragment, which queues its hides on it.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        dismissAllFragment();
        FragmentMiddlerClass clas = mFragmentMiddlerClassList.get(index);
        // The null check must come before getFragment. getFragment creates the instance, so
        // checking afterwards would never see it as new and it would be shown without being added.
        if (clas.isBaseFragmentIsNull()) {
            mFragmentTransaction.add(getId(), clas.getFragment());
        }
        mFragmentTransaction.show(clas.getFragment());
        mFragmentTransaction.commitAllowingStateLoss();
        if (mOnListen != null) {
            mOnListen.select(index);
        }
    }

    /**
     * Hides every created fragment, the target included. change then shows the target in the same
     * transaction, so it ends up visible.
     */
    private void dismissAllFragment() {
        if (mFragmentMiddlerClassList != null && mFragmentMiddlerClassList.size() > 0) {
            for (int i = 0; i < mFragmentMiddlerClassList.size(); i++) {
                FragmentMiddlerClass item = mFragmentMiddlerClassList.get(i);
                if (!item.isBaseFragmentIsNull()) {
                    mFragmentTransaction.hide(item.getFragment());
                }
            }
        }
    }

    @Override
    public void select(int index) {
        change(index);
    }


    public static interface OnListen {
        void select(int index);
    }

    private OnListen mOnListen;

    public FragmentContainer setOnListen(OnListen onListen) {
        this.mOnListen = onListen;
        return this;
    }

    private FragmentTransaction mFragmentTransaction;
}
