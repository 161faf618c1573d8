/*
 * Connects a VipFragment2 to its inflated layout, then disconnects it. The constructor puts the
 * ring chart into the fragment's ringChart field. It attaches a debouncing click listener to
 * fourteen views, and all of them forward to the single target.onClick(v), so that method must
 * tell them apart by the view passed in. Each clicked view is also kept in a field here, only so
 * that unbind can detach it later. The constructor runs on the UI thread once the layout exists,
 * and unbind may be called at most once after it.
 */
package com.ralnetra.zhendu.ui.fragment.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.widget.RingChart;

public class VipFragment2_ViewBinding implements Unbinder {
  /**
   * Receives the bound field and the click calls. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private VipFragment2 target;

  /**
   * Views that carry click listeners. They are stored only so unbind can remove those listeners.
   */
  private View jlhfView;
  private View qlxlView;
  private View xxtsView;
  private View ystfView;
  private View btnConnctView;
  private View todayView;
  private View tgView;
  private View srjhmView;
  private View qhsxView;
  private View area1580View;
  private View xfylView;
  private View cfylView;
  private View jkylView;
  private View qtypView;

  @UiThread
  public VipFragment2_ViewBinding(final VipFragment2 target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the 'ringChart' field if the layout lacks this id or the view
    // found is not a RingChart, so a mismatched layout fails at bind time instead of at first use.
    target.ringChart = Utils.findRequiredViewAsType(source, R.id.RingChart, "field 'ringChart'", RingChart.class);
    // Every click view is required, so a missing id throws here. Views bound before that point
    // keep their listeners, because nothing is rolled back.
    view = Utils.findRequiredView(source, R.id.jlhf, "method 'onClick'");
    jlhfView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls onClick only once. Every listener below works the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qlxl, "method 'onClick'");
    qlxlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xxts, "method 'onClick'");
    xxtsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ystf, "method 'onClick'");
    ystfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connct, "method 'onClick'");
    btnConnctView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.today, "method 'onClick'");
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tg, "method 'onClick'");
    tgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.srjhm, "method 'onClick'");
    srjhmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qhsx, "method 'onClick'");
    qhsxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_1580, "method 'onClick'");
    area1580View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfyl, "method 'onClick'");
    xfylView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cfyl, "method 'onClick'");
    cfylView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jkyl, "method 'onClick'");
    jkylView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qtyp, "method 'onClick'");
    qtypView = view;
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
    // The fragment is copied into a local before the field is cleared, so its ringChart can still
    // be reset below.
    VipFragment2 target = this.target;
    // A second call finds target null and throws, instead of reaching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ringChart = null;

    // Each listener is detached first, and then the field is nulled, so this binding no longer
    // holds the view either.
    jlhfView.setOnClickListener(null);
    jlhfView = null;
    qlxlView.setOnClickListener(null);
    qlxlView = null;
    xxtsView.setOnClickListener(null);
    xxtsView = null;
    ystfView.setOnClickListener(null);
    ystfView = null;
    btnConnctView.setOnClickListener(null);
    btnConnctView = null;
    todayView.setOnClickListener(null);
    todayView = null;
    tgView.setOnClickListener(null);
    tgView = null;
    srjhmView.setOnClickListener(null);
    srjhmView = null;
    qhsxView.setOnClickListener(null);
    qhsxView = null;
    area1580View.setOnClickListener(null);
    area1580View = null;
    xfylView.setOnClickListener(null);
    xfylView = null;
    cfylView.setOnClickListener(null);
    cfylView = null;
    jkylView.setOnClickListener(null);
    jkylView = null;
    qtypView.setOnClickListener(null);
    qtypView = null;
  }
}
