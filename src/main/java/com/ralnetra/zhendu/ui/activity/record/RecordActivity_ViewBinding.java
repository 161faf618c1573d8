/*
 * Butter Knife binding for RecordActivity. The constructor looks up both views under the given
 * root and stores them in the activity's fields, and unbind sets those fields back to null.
 */
package com.ralnetra.zhendu.ui.activity.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // The window's decor view is used as the root, so the activity's content layout must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both ids.
    target.rv_record_view = Utils.findRequiredViewAsType(source, R.id.rv_record_view, "field 'rv_record_view'", RecyclerView.class);
    target.iv_login_back = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'iv_login_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // Calling unbind a second time fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_record_view = null;
    target.iv_login_back = null;
  }
}
