/*
 * Binds views of BaseRecyclerViewFragment from its root View. The constructor finds the refresh
 * layout and the list by id, assigns them to the fragment's fields, and unbind nulls them again.
 * The required lookups throw when an id is absent or the view is of another class.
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
 * Binding for BaseRecyclerViewFragment and its subclasses; activity_recyclerview also holds the
 * activity's pair (swipe_refresh_layout/mRecyclerView), which is hidden so it does not show under
 * this one.
 */
public class BaseRecyclerViewFragment_ViewBinding implements Unbinder {
  private BaseRecyclerViewFragment target;

  @UiThread
  public BaseRecyclerViewFragment_ViewBinding(BaseRecyclerViewFragment target, View source) {
    this.target = target;

    // The fragment takes the swipeRefreshLayout and recyclerView ids, which are the reverse of the
    // activity binding's pair.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    Utils.findRequiredView(source, R.id.swipe_refresh_layout, "view 'swipe_refresh_layout'").setVisibility(View.GONE);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewFragment target = this.target;
    // Unbinding twice throws, so the owner calls unbind once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is released before its fields are cleared.
    this.target = null;

    // After this the fields are null, and the views can be reclaimed along with the layout.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
