/*
 * Binds views of BaseRecyclerViewActivity from a root View. The constructor looks up the refresh
 * layout and the list by id and stores them in the target's fields, and unbind clears them. The
 * required lookups throw if an id is missing or the view has another type.
 */
package com.evledor.baselibrary.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

/**
 * Binding for BaseRecyclerViewActivity and its subclasses; activity_recyclerview also holds the
 * fragment's pair (swipeRefreshLayout/recyclerView), which is hidden so it does not cover this one.
 */
public class BaseRecyclerViewActivity_ViewBinding implements Unbinder {
  private BaseRecyclerViewActivity target;

  @UiThread
  public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target, View source) {
    this.target = target;

    // The activity takes the swipe_refresh_layout and mRecyclerView ids; the fragment binding
    // takes the other pair.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    Utils.findRequiredView(source, R.id.swipeRefreshLayout, "view 'swipeRefreshLayout'").setVisibility(View.GONE);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewActivity target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the activity.
    this.target = null;

    // Nulling the fields releases the views; any use of them after unbind throws a
    // NullPointerException.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
