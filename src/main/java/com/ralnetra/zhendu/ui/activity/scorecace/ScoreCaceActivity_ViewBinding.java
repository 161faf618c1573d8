/*
 * Butter Knife binding for ScoreCaceActivity. It finds the case list and the back image under the
 * root view and assigns them to the activity, and unbind clears both fields.
 */
package com.ralnetra.zhendu.ui.activity.scorecace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;
import com.evledor.baselibrary.widght.GatherRecyclerView;

public class ScoreCaceActivity_ViewBinding implements Unbinder {
  private ScoreCaceActivity target;

  @UiThread
  public ScoreCaceActivity_ViewBinding(ScoreCaceActivity target) {
    // Uses the decor view as the root, so the content view has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreCaceActivity_ViewBinding(ScoreCaceActivity target, View source) {
    this.target = target;

    // The raw GatherRecyclerView class is passed for the type check, because the field's element
    // type is not available at runtime.
    target.mGetScoreCaceRecyclerView = Utils.findRequiredViewAsType(source, R.id.gatherRecyclerView_zxkt, "field 'mGetScoreCaceRecyclerView'", GatherRecyclerView.class);
    target.iv_login_back = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'iv_login_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreCaceActivity target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGetScoreCaceRecyclerView = null;
    target.iv_login_back = null;
  }
}
