/*
 * Connects MatterKitActivity's annotated fields and its back-click handler to views found by id,
 * and releases them on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each required view, then wraps the back view's click in a
 * debouncing listener that forwards to onClick. unbind clears the fields and removes the listener,
 * so nothing here keeps the activity reachable.
 */
package com.ralnetra.zhendu.ui.activity.matterKit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;
import com.evledor.baselibrary.widght.FragmentSwitchContainer.FragmentContainer;

public class MatterKitActivity_ViewBinding implements Unbinder {
  private MatterKitActivity target;

  /**
   * Keeps the back view so unbind can remove its listener after the target's fields are cleared.
   */
  private View view2131231220;

  @UiThread
  public MatterKitActivity_ViewBinding(MatterKitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatterKitActivity_ViewBinding(final MatterKitActivity target, View source) {
    this.target = target;

    View view;
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer1, "field 'mFragmentContainer'", FragmentContainer.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The lookup throws if the id is absent from the layout, and the message names the handler
    // method.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view2131231220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatterKitActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
    target.title = null;

    view2131231220.setOnClickListener(null);
    view2131231220 = null;
  }
}
