/*
 * Connects MeFragment to its inflated layout. The constructor looks up ten views by id and stores
 * them in the fragment's fields. It then finds fourteen clickable views and gives each a
 * debouncing listener that forwards the tap to MeFragment.mOnClick. It keeps the target and every
 * clicked view so that unbind can later null the fragment's fields, detach each listener and drop
 * its own references. The constructor runs once per inflated view, and unbind may follow it at
 * most once.
 */
package com.ralnetra.zhendu.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private MeFragment target;

  /**
   * Kept only so unbind can remove the listener each view was given; there is one field per id in
   * the fragment's click list.
   */
  private View ivMeSetView;
  private View ivMeXiaoxiView;
  private View llMeCipinjiegView;
  private View llMeWodekecView;
  private View llMeWdbmView;
  private View llMeWdzxsView;
  private View llMeZxhlView;
  private View llMeXxckView;
  private View llMeXstzView;
  private View llMeWdddView;
  private View llMeKhglView;
  private View llMeLxkfView;
  private View llMeShsqView;
  private View llMeDanView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before it is stored in its own field.
    View view;
    // Each lookup checks the found view against the given class, so a layout element of another
    // type fails here rather than at first use.
    target.ivMeHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_me_head_img, "field 'ivMeHeadImg'", ImageView.class);
    target.ivMeNick = Utils.findRequiredViewAsType(source, R.id.iv_me_nick, "field 'ivMeNick'", TextView.class);
    target.ivMeShuxinImg = Utils.findRequiredViewAsType(source, R.id.iv_me_shuxin_img, "field 'ivMeShuxinImg'", ImageView.class);
    target.ivMeShuxinText = Utils.findRequiredViewAsType(source, R.id.iv_me_shuxin_text, "field 'ivMeShuxinText'", TextView.class);
    target.tvTuijianrPhone = Utils.findRequiredViewAsType(source, R.id.tv_tuijianr_phone, "field 'tvTuijianrPhone'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvMeZhipaiYuer = Utils.findRequiredViewAsType(source, R.id.tv_me_zhipai_yuer, "field 'tvMeZhipaiYuer'", TextView.class);
    target.tvMeVipKucun = Utils.findRequiredViewAsType(source, R.id.tv_me_vip_kucun, "field 'tvMeVipKucun'", TextView.class);
    target.tvMeJihuoYinjian = Utils.findRequiredViewAsType(source, R.id.tv_me_jihuo_yinjian, "field 'tvMeJihuoYinjian'", TextView.class);
    target.tvMeKetixianYuer = Utils.findRequiredViewAsType(source, R.id.tv_me_ketixian_yuer, "field 'tvMeKetixianYuer'", TextView.class);
    // Clickable views are looked up as plain View, since only setOnClickListener is needed on
    // them.
    view = Utils.findRequiredView(source, R.id.iv_me_set, "method 'mOnClick'");
    ivMeSetView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not start two screens. doClick passes the view on so
    // that mOnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_me_xiaoxi, "method 'mOnClick'");
    ivMeXiaoxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_cipinjieg, "method 'mOnClick'");
    llMeCipinjiegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_wodekec, "method 'mOnClick'");
    llMeWodekecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_wdbm, "method 'mOnClick'");
    llMeWdbmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_wdzxs, "method 'mOnClick'");
    llMeWdzxsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_zxhl, "method 'mOnClick'");
    llMeZxhlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_xxck, "method 'mOnClick'");
    llMeXxckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_xstz, "method 'mOnClick'");
    llMeXstzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_wddd, "method 'mOnClick'");
    llMeWdddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_khgl, "method 'mOnClick'");
    llMeKhglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_lxkf, "method 'mOnClick'");
    llMeLxkfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_shsq, "method 'mOnClick'");
    llMeShsqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
    // Last click target; mOnClick answers this id by starting ArchivesActivity.
    view = Utils.findRequiredView(source, R.id.ll_me_danan, "method 'mOnClick'");
    llMeDanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mOnClick(v);
      }
    });
  }

  /**
   * Reverses the constructor: it nulls the fragment's ten view fields, then detaches and forgets
   * each of the fourteen click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    // Afterwards the fragment holds no references to the old view tree.
    target.ivMeHeadImg = null;
    target.ivMeNick = null;
    target.ivMeShuxinImg = null;
    target.ivMeShuxinText = null;
    target.tvTuijianrPhone = null;
    target.llTop = null;
    target.tvMeZhipaiYuer = null;
    target.tvMeVipKucun = null;
    target.tvMeJihuoYinjian = null;
    target.tvMeKetixianYuer = null;

    // Removing each listener also drops the fragment reference that every anonymous listener holds
    // through target.
    ivMeSetView.setOnClickListener(null);
    ivMeSetView = null;
    ivMeXiaoxiView.setOnClickListener(null);
    ivMeXiaoxiView = null;
    llMeCipinjiegView.setOnClickListener(null);
    llMeCipinjiegView = null;
    llMeWodekecView.setOnClickListener(null);
    llMeWodekecView = null;
    llMeWdbmView.setOnClickListener(null);
    llMeWdbmView = null;
    llMeWdzxsView.setOnClickListener(null);
    llMeWdzxsView = null;
    llMeZxhlView.setOnClickListener(null);
    llMeZxhlView = null;
    llMeXxckView.setOnClickListener(null);
    llMeXxckView = null;
    llMeXstzView.setOnClickListener(null);
    llMeXstzView = null;
    llMeWdddView.setOnClickListener(null);
    llMeWdddView = null;
    llMeKhglView.setOnClickListener(null);
    llMeKhglView = null;
    llMeLxkfView.setOnClickListener(null);
    llMeLxkfView = null;
    llMeShsqView.setOnClickListener(null);
    llMeShsqView = null;
    llMeDanView.setOnClickListener(null);
    llMeDanView = null;
  }
}
