/*
 * Binds MeSetActivity's seven fields to views in its window and sends clicks on four of them to
 * mOnClick through debouncing listeners. Each clickable view is looked up once, cast to its
 * field's type, and also kept in a field of this class. unbind clears every target field, then
 * removes the four listeners through those kept views.
 */
package com.ralnetra.zhendu.ui.activity.meset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;
import com.evledor.baselibrary.widght.TitleBar;

public class MeSetActivity_ViewBinding implements Unbinder {
  private MeSetActivity target;

  /**
   * Each of these four fields keeps one clickable view, as assigned in the constructor: log-out
   * text, clear-cache row, version row and About row. unbind needs them to remove listeners after
   * the target's fields are null.
   */
  private View view2131231429;

  private View view2131231119;

  private View view2131231118;

  private View view2131231117;

  @UiThread
  public MeSetActivity_ViewBinding(MeSetActivity target) {
    // Searches the decor view, so the activity's content must already be set, as MeSetActivity's
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeSetActivity_ViewBinding(final MeSetActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvSetHuancun = Utils.findRequiredViewAsType(source, R.id.tv_set_huancun, "field 'tvSetHuancun'", TextView.class);
    // findRequiredView throws if the id is missing. castView then throws if the view is not a
    // LinearLayout. Both messages name the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_set_qinchu_all, "field 'llSetQinchuAll' and method 'mOnClick'");
    target.llSetQinchuAll = Utils.castView(view, R.id.ll_set_qinchu_all, "field 'llSetQinchuAll'", LinearLayout.class);
    view2131231119 = view;
    // Taps that come in quick succession are dropped before they reach mOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mOnClick(p0);
      }
    });
    // This view takes no clicks, so a single typed lookup is enough.
    target.tvSetVsText = Utils.findRequiredViewAsType(source, R.id.tv_set_vs_text, "field 'tvSetVsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_jiancha, "field 'llSetJiancha' and method 'mOnClick'");
    target.llSetJiancha = Utils.castView(view, R.id.ll_set_jiancha, "field 'llSetJiancha'", LinearLayout.class);
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_guanyu_all, "field 'llSetGuanyuAll' and method 'mOnClick'");
    target.llSetGuanyuAll = Utils.castView(view, R.id.ll_set_guanyu_all, "field 'llSetGuanyuAll'", LinearLayout.class);
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mOnClick(p0);
      }
    });
    // The log-out view is a TextView, so the cast uses that type instead of LinearLayout.
    view = Utils.findRequiredView(source, R.id.tv_set_out, "field 'tvSetOut' and method 'mOnClick'");
    target.tvSetOut = Utils.castView(view, R.id.tv_set_out, "field 'tvSetOut'", TextView.class);
    view2131231429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeSetActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvSetHuancun = null;
    target.llSetQinchuAll = null;
    target.tvSetVsText = null;
    target.llSetJiancha = null;
    target.llSetGuanyuAll = null;
    target.tvSetOut = null;

    // The target's fields are null by this point. Each listener is removed through its kept view
    // so the view stops pointing back at the activity.
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131231429.setOnClickListener(null);
    view2131231429 = null;
  }
}
