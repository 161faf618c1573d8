/*
 * Fills PeopeFragment's three view fields with views found by id in the given layout, and clears
 * them again in unbind.
 */
package com.ralnetra.zhendu.ui.fragment.peoplefr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

public class PeopeFragment_ViewBinding implements Unbinder {
  private PeopeFragment target;

  @UiThread
  public PeopeFragment_ViewBinding(PeopeFragment target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent or the view has another type, and the quoted
    // field name appears in the message.
    target.iv_title_img = Utils.findRequiredViewAsType(source, R.id.iv_title_img, "field 'iv_title_img'", ImageView.class);
    target.rv_people = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rv_people'", RecyclerView.class);
    target.tv_peope_title = Utils.findRequiredViewAsType(source, R.id.tv_peope_title, "field 'tv_peope_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopeFragment target = this.target;
    // unbind may run only once. target is cleared before the fields are cleared, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_title_img = null;
    target.rv_people = null;
    target.tv_peope_title = null;
  }
}
