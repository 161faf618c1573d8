/*
 * Binds the tab strip, pager and video player fields of CourseDetaitActivity from its window, and
 * unbind sets all three back to null; a second unbind throws IllegalStateException.
 */
package com.ralnetra.zhendu.ui.activity.coursedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.course.MyGSyVideoVIew;

public class CourseDetaitActivity_ViewBinding implements Unbinder {
  private CourseDetaitActivity target;

  @UiThread
  public CourseDetaitActivity_ViewBinding(CourseDetaitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetaitActivity_ViewBinding(CourseDetaitActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or belongs to another view type, so the layout must
    // hold a TabLayout, a ViewPager and a MyGSyVideoVIew with these ids.
    target.tl_tabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tl_tabs'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.standardGSYVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'standardGSYVideoPlayer'", MyGSyVideoVIew.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetaitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.tl_tabs = null;
    target.vp_content = null;
    target.standardGSYVideoPlayer = null;
  }
}
