/*
 * Binds TranActivity's banner view from the layout, searching the window's decor view when only
 * the activity is given. unbind clears the field, and a second unbind throws because target is
 * already null.
 */
package com.ralnetra.zhendu.ui.activity.tran;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;
import com.evledor.banner.Banner;

public class TranActivity_ViewBinding implements Unbinder {
  private TranActivity target;

  @UiThread
  public TranActivity_ViewBinding(TranActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranActivity_ViewBinding(TranActivity target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
