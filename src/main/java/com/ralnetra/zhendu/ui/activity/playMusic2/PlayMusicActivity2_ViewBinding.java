/*
 * Binds PlayMusicActivity2's fields to views looked up by id under one root view and sends clicks
 * on two views to the activity's onClick. The constructor fills the fields and keeps the two
 * clickable views, and unbind later nulls the fields and detaches those two listeners. unbind may
 * run only once per binding.
 */
package com.ralnetra.zhendu.ui.activity.playMusic2;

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

public class PlayMusicActivity2_ViewBinding implements Unbinder {
    private PlayMusicActivity2 target;

    private View exoPlayView;
    private View btnKsxlView;

    @UiThread
    public PlayMusicActivity2_ViewBinding(PlayMusicActivity2 target) {
        // The window's decor view is used as the root, so every lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayMusicActivity2_ViewBinding(final PlayMusicActivity2 target, View source) {
        this.target = target;

        target.mChildTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.gatherRecyclerView, "field 'mChildTypeRecyclerView'", GatherRecyclerView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.time_max = Utils.findRequiredViewAsType(source, R.id.time_max, "field 'time_max'", TextView.class);

        target.time_play = Utils.findRequiredViewAsType(source, R.id.time_play, "field 'time_play'", TextView.class);
        // The description string names both the field and the method, so a missing view yields an
        // error that says which binding failed.
        View view = Utils.findRequiredView(source, R.id.exo_play, "field 'iv_mussic_playimg' and method 'onClick'");
        target.iv_mussic_playimg = Utils.castView(view, R.id.exo_play, "field 'iv_mussic_playimg'", ImageView.class);
        // Kept only so unbind can remove this click listener later.
        exoPlayView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks and forwards the rest to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.iv_play_gif = Utils.findRequiredViewAsType(source, R.id.iv_play_gif, "field 'iv_play_gif'", ImageView.class);

        target.mp3_video = Utils.findRequiredViewAsType(source, R.id.mp3_video, "field 'mp3_video'", MyGSyVideoMp3.class);
        // This view binds a click handler but no field, so it is fetched without a cast.
        view = Utils.findRequiredView(source, R.id.btn_ksxl, "method 'onClick'");
        btnKsxlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayMusicActivity2 target = this.target;
        // Clearing target before anything else makes a second unbind throw instead of running the
        // teardown twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChildTypeRecyclerView = null;
        target.seekBar = null;
        target.time_max = null;
        target.time_play = null;
        target.iv_mussic_playimg = null;
        target.iv_play_gif = null;
        target.mp3_video = null;

        // Listeners are removed so the views no longer call back into the released activity.
        exoPlayView.setOnClickListener(null);
        exoPlayView = null;
        btnKsxlView.setOnClickListener(null);
        btnKsxlView = null;
    }
}
