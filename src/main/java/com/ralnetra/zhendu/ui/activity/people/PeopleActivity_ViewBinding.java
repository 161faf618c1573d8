/*
 * Wires PeopleActivity's three view fields to views found by id, using Butterknife. The
 * one-argument constructor searches the activity's decor view. unbind clears the fields and may
 * run only once.
 */
package com.ralnetra.zhendu.ui.activity.people;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

public class PeopleActivity_ViewBinding implements Unbinder {
  private PeopleActivity target;

  @UiThread
  public PeopleActivity_ViewBinding(PeopleActivity target) {
    // Uses the whole window so that any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleActivity_ViewBinding(PeopleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type.
    target.tl_tabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tl_tabs'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.iv_login_back = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'iv_login_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_tabs = null;
    target.vp_content = null;
    target.iv_login_back = null;
  }
}
