/*
 * Connects ServiceFragment to its layout. It fills three view fields by id, and on four clickable
 * views it sets listeners that forward the tapped view to onClick. Each clickable view is kept in
 * its own field so that unbind can remove its listener. unbind clears the view fields and the
 * listeners, and may run only once.
 */
package com.ralnetra.zhendu.ui.fragment.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;
import com.evledor.baselibrary.widght.GatherRecyclerView;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  /**
   * One of four fields that keep a clickable view until unbind removes its listener.
   */
  private View view2131230956;

  private View view2131231044;

  private View view2131231094;

  private View view2131230840;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    // The Day type argument is not checked here; it comes only from the field declaration.
    target.mGatherRecyclerView = Utils.findRequiredViewAsType(source, R.id.gatherRecyclerView_day, "field 'mGatherRecyclerView'", GatherRecyclerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.timeall, "field 'mTextView'", TextView.class);
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // fast double tap runs onClick once. Each listener passes the tapped view along, and onClick
    // switches on that view's id.
    view = Utils.findRequiredView(source, R.id.fxxxcg, "method 'onClick'");
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zt, "method 'onClick'");
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dj, "method 'onClick'");
    view2131231094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ckxxsj, "method 'onClick'");
    view2131230840 = view;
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
    ServiceFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGatherRecyclerView = null;
    target.mSeekBar = null;
    target.mTextView = null;

    // Removing each listener drops that listener's reference to the fragment.
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231094.setOnClickListener(null);
    view2131231094 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
  }
}
