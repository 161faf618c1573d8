/*
 * Looks up the three text views AboutActivity needs, searching its window's decor view, and
 * assigns them to its fields. unbind clears them. No click listeners are attached here, because
 * AboutActivity sets its own in init.
 */
package com.ralnetra.zhendu.ui.activity.meset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not a TextView, and the message names the
    // field.
    target.tvAboutVs = Utils.findRequiredViewAsType(source, R.id.tv_about_vs, "field 'tvAboutVs'", TextView.class);
    target.tvLoginXieyi = Utils.findRequiredViewAsType(source, R.id.tv_login_xieyi, "field 'tvLoginXieyi'", TextView.class);
    target.tvLoginZhenchi = Utils.findRequiredViewAsType(source, R.id.tv_login_zhenchi, "field 'tvLoginZhenchi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Guards against unbinding twice. target is cleared before the fields, so any later call fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutVs = null;
    target.tvLoginXieyi = null;
    target.tvLoginZhenchi = null;
  }
}
