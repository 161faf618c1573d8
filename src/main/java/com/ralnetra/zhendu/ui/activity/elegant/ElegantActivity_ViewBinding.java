/*
 * Connects ElegantActivity's two @BindView fields to their views and clears them on unbind. The
 * one-argument constructor searches the activity's decor view. Each lookup fails at once if the
 * view is absent or of the wrong type.
 */
package com.ralnetra.zhendu.ui.activity.elegant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;
import com.evledor.baselibrary.widght.GatherRecyclerView;

public class ElegantActivity_ViewBinding implements Unbinder {
    private ElegantActivity target;

    @UiThread
    public ElegantActivity_ViewBinding(ElegantActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ElegantActivity_ViewBinding(ElegantActivity target, View source) {
        this.target = target;

        target.mOnLineCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.gatherRecyclerView_zxkt, "field 'mOnLineCourseRecyclerView'", GatherRecyclerView.class);
        target.iv_login_back = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'iv_login_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ElegantActivity target = this.target;
        // A second unbind throws, because target is nulled before the fields and so marks the
        // bindings as gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOnLineCourseRecyclerView = null;
        target.iv_login_back = null;
    }
}
