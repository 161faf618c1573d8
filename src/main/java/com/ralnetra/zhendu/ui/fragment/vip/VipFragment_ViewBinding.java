/*
 * Binds a VipFragment to its layout, with the same fourteen click views and the same ring chart as
 * VipFragment2, and undoes that binding later. The ring chart is resolved into the fragment's
 * ringChart field. Each click view gets a debouncing listener that calls the one
 * target.onClick(v), so every branch of that method depends on the clicked view's id. The views
 * are stored here only so unbind can detach their listeners. The constructor must run once on the
 * UI thread after inflation, and unbind must run once at most.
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

public class VipFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, or null once unbind has run. That null is the guard against unbinding
   * twice.
   */
  private VipFragment target;

  /**
   * Each of these is kept only to clear its listener in unbind. The fragment never reads them.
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
  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    // Reused for each lookup. Its value is copied into the matching field before the next lookup
    // overwrites it.
    View view;
    // A missing id, or a view that is not a RingChart, raises an exception whose message names the
    // 'ringChart' field.
    target.ringChart = Utils.findRequiredViewAsType(source, R.id.RingChart, "field 'ringChart'", RingChart.class);
    // A missing id throws here, leaving listeners already set on earlier views in place.
    view = Utils.findRequiredView(source, R.id.jlhf, "method 'onClick'");
    jlhfView = view;
    // Rapid repeat clicks are suppressed by the debouncing listener, so onClick is not run twice
    // for one double tap. The same holds for each view below.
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

  /**
   * Undoes the constructor's work so that neither the fragment nor this binding keeps the layout's
   * views reachable. Overrides must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The fragment is kept in a local because the field is nulled on the next lines, and the
    // fragment's ringChart field still has to be cleared.
    VipFragment target = this.target;
    // Calling unbind twice throws here, before any already-nulled view field is used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ringChart = null;

    // The listener is detached before the field is nulled. After that, this binding no longer
    // refers to the view.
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
