/*
 * Binds StartActivity's views. It assigns iv_start_bg from the layout and attaches a click
 * listener to the tg view that calls target.onClick, and unbind clears both so the activity and
 * the view can be released.
 */
package com.ralnetra.zhendu.ui.activity.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View skipView;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    target.iv_start_bg = Utils.findRequiredViewAsType(source, R.id.iv_start_bg, "field 'iv_start_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tg, "method 'onClick'");
    skipView = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset runs, so a fast double
    // tap on skip reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_start_bg = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
