/*
 * Links the save button's click to ShareStudyResultActivity.onClick and removes that link on
 * unbind. The lookup fails at once if the button is missing from the layout.
 */
package com.ralnetra.zhendu.ui.activity.shareStudyResult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

public class ShareStudyResultActivity_ViewBinding implements Unbinder {
  private ShareStudyResultActivity target;

  /**
   * The clicked view is kept here so unbind can remove its listener.
   */
  private View view2131230805;

  @UiThread
  public ShareStudyResultActivity_ViewBinding(ShareStudyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareStudyResultActivity_ViewBinding(final ShareStudyResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bchb, "method 'onClick'");
    view2131230805 = view;
    // A debouncing listener ignores a second click that comes too quickly, so one tap cannot start
    // two captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230805.setOnClickListener(null);
    view2131230805 = null;
  }
}
