/*
 * Connects FindFragment to its layout: the constructor finds the course list view in the inflated
 * source and assigns it to tvCoursBaserecyclview, and unbind clears that field and the held
 * fragment.
 */
package com.ralnetra.zhendu.ui.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // The lookup is required, so a layout missing this RecyclerView fails here.
    target.tvCoursBaserecyclview = Utils.findRequiredViewAsType(source, R.id.tv_cours_baserecyclview, "field 'tvCoursBaserecyclview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoursBaserecyclview = null;
  }
}
