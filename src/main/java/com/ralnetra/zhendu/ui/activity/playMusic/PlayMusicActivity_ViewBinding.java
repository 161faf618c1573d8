/*
 * Uses Butterknife to bind PlayMusicActivity's fields to views in its layout and route two buttons
 * to its onClick. The constructor looks up each view by id, casts it and assigns the field. For
 * the two clickable views it also keeps a private reference, so unbind can later remove their
 * listeners. unbind nulls every field and listener and throws if called twice.
 */
package com.ralnetra.zhendu.ui.activity.playMusic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.view.MyGSyVideoMp3;
import com.evledor.baselibrary.widght.GatherRecyclerView;

public class PlayMusicActivity_ViewBinding implements Unbinder {
  private PlayMusicActivity target;

  /**
   * These two hold the views that got click listeners, so unbind can detach them after the
   * target's fields are cleared.
   */
  private View view2131230917;

  private View view2131230821;

  @UiThread
  public PlayMusicActivity_ViewBinding(PlayMusicActivity target) {
    // The decor view is the search root, so any view in the activity's window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayMusicActivity_ViewBinding(final PlayMusicActivity target, View source) {
    this.target = target;

    View view;
    target.mChildTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.gatherRecyclerView, "field 'mChildTypeRecyclerView'", GatherRecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.time_max = Utils.findRequiredViewAsType(source, R.id.time_max, "field 'time_max'", TextView.class);
    target.time_play = Utils.findRequiredViewAsType(source, R.id.time_play, "field 'time_play'", TextView.class);
    // exo_play is both a field and a click target, so it is found once as a plain View and then
    // cast, with the same reference used for the listener.
    view = Utils.findRequiredView(source, R.id.exo_play, "field 'iv_mussic_playimg' and method 'onClick'");
    target.iv_mussic_playimg = Utils.castView(view, R.id.exo_play, "field 'iv_mussic_playimg'", ImageView.class);
    view2131230917 = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_play_gif = Utils.findRequiredViewAsType(source, R.id.iv_play_gif, "field 'iv_play_gif'", ImageView.class);
    target.mp3_video = Utils.findRequiredViewAsType(source, R.id.mp3_video, "field 'mp3_video'", MyGSyVideoMp3.class);
    // btn_ksxl has no field, only a click route; both buttons call the same onClick, so the passed
    // view is what tells them apart.
    view = Utils.findRequiredView(source, R.id.btn_ksxl, "method 'onClick'");
    view2131230821 = view;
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
    PlayMusicActivity target = this.target;
    // Clearing target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildTypeRecyclerView = null;
    target.seekBar = null;
    target.time_max = null;
    target.time_play = null;
    target.iv_mussic_playimg = null;
    target.iv_play_gif = null;
    target.mp3_video = null;

    // Listeners are removed so the views no longer call into the activity once it is unbound.
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
  }
}
