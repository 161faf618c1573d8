/*
 * Binds the comment list, the input and the send button of CourseCommentFragment from the given
 * root view. Each lookup is required, so a missing id or a wrong type fails at bind time. unbind
 * nulls all three fields and throws on a second call.
 */
package com.ralnetra.zhendu.ui.fragment.coursecomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;

public class CourseCommentFragment_ViewBinding implements Unbinder {
  private CourseCommentFragment target;

  @UiThread
  public CourseCommentFragment_ViewBinding(CourseCommentFragment target, View source) {
    this.target = target;

    target.rv_people = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rv_people'", RecyclerView.class);
    target.et_comment_text = Utils.findRequiredViewAsType(source, R.id.et_comment_text, "field 'et_comment_text'", EditText.class);
    target.tv_comment_ok = Utils.findRequiredViewAsType(source, R.id.tv_comment_ok, "field 'tv_comment_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_people = null;
    target.et_comment_text = null;
    target.tv_comment_ok = null;
  }
}
