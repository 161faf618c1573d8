/*
 * Binds HomePageFragment's case list field and routes clicks on its five entry views to onClick,
 * keeping each view so unbind can remove its listener. Unbind also clears the field, and a second
 * unbind throws.
 */
package com.ralnetra.zhendu.ui.fragment.homePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnetra.zhendu.R;
import com.evledor.baselibrary.widght.GatherRecyclerView;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  private View viewElegant;

  private View viewCase;

  private View viewFriend;

  private View viewArticle;

  private View viewRecord;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // The type check throws if the view under this id is not a GatherRecyclerView.
    target.mCaseRecyclerView = Utils.findRequiredViewAsType(source, R.id.gatherRecyclerView_case, "field 'mCaseRecyclerView'", GatherRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_elegant, "method 'onClick'");
    viewElegant = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not open two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_case, "method 'onClick'");
    viewCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_friend, "method 'onClick'");
    viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_article, "method 'onClick'");
    viewArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_record, "method 'onClick'");
    viewRecord = view;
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
    // A local copy lets the binding's own field be nulled first while the fragment stays reachable
    // for clearing its field.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's reference lets the list view be released together with the layout.
    target.mCaseRecyclerView = null;

    viewElegant.setOnClickListener(null);
    viewElegant = null;
    viewCase.setOnClickListener(null);
    viewCase = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
    viewArticle.setOnClickListener(null);
    viewArticle = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
  }
}
