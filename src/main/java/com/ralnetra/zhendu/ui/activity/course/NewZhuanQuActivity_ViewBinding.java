/*
 * Binds and clears the single view field of NewZhuanQuActivity: the one-argument constructor looks
 * the view up from the window's decor view, and unbind sets the field back to null.
 */
package com.ralnetra.zhendu.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

public class NewZhuanQuActivity_ViewBinding implements Unbinder {
  private NewZhuanQuActivity target;

  @UiThread
  public NewZhuanQuActivity_ViewBinding(NewZhuanQuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewZhuanQuActivity_ViewBinding(NewZhuanQuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout, so a
    // layout without this container fails at bind time.
    target.container_for_fragment = Utils.findRequiredViewAsType(source, R.id.container_for_fragment, "field 'container_for_fragment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewZhuanQuActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_for_fragment = null;
  }
}
