/*
 * Finds the activity's back image and list view by id inside a root view and stores them in its
 * fields. unbind drops both references and the target.
 */
package com.ralnetra.zhendu.ui.activity.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

public class ArchivesActivity_ViewBinding implements Unbinder {
  private ArchivesActivity target;

  @UiThread
  public ArchivesActivity_ViewBinding(ArchivesActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArchivesActivity_ViewBinding(ArchivesActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The quoted field name appears in
    // that error.
    target.iv_login_back = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'iv_login_back'", ImageView.class);
    target.rv_ac_list = Utils.findRequiredViewAsType(source, R.id.rv_ac_list, "field 'rv_ac_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivesActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_login_back = null;
    target.rv_ac_list = null;
  }
}
