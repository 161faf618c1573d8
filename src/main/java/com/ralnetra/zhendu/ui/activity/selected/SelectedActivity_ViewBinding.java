/*
 * Links the tab bar, pager and back button fields of SelectedActivity to the views with matching
 * ids. unbind clears them again. Each lookup fails at once if its id is missing from the layout.
 */
package com.ralnetra.zhendu.ui.activity.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

public class SelectedActivity_ViewBinding implements Unbinder {
  private SelectedActivity target;

  @UiThread
  public SelectedActivity_ViewBinding(SelectedActivity target) {
    // When no source view is given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedActivity_ViewBinding(SelectedActivity target, View source) {
    this.target = target;

    target.tl_tabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tl_tabs'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.iv_login_back = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'iv_login_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_tabs = null;
    target.vp_content = null;
    target.iv_login_back = null;
  }
}
