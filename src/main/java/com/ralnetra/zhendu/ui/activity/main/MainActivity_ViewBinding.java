/*
 * ButterKnife view binding for MainActivity: it finds the fragment container and the navigation
 * bar by id in a source view and stores them in the activity's fields. unbind later sets both
 * fields back to null.
 */
package com.ralnetra.zhendu.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;
import com.evledor.baselibrary.widght.FragmentSwitchContainer.FragmentContainer;
import com.evledor.baselibrary.widght.FragmentSwitchContainer.NavigationRecyclerView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'mFragmentContainer'", FragmentContainer.class);
    target.mNavigationRecyclerView = Utils.findRequiredViewAsType(source, R.id.navigationRecyclerView, "field 'mNavigationRecyclerView'", NavigationRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
    target.mNavigationRecyclerView = null;
  }
}
