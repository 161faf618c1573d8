/*
 * Shows the course discovery page. init sets up a vertical RecyclerView with nested scrolling off,
 * then asks FindPresenter for courses. onGetCours turns the returned CoursBean into LiveItem rows
 * of types 1, 2 and 3 for a LiveItemAdapter.
 */
package com.ralnetra.zhendu.ui.fragment.find;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.CoursBean;
import com.ralnetra.zhendu.util.baserecyclview.LiveItem;
import com.ralnetra.zhendu.util.baserecyclview.LiveItemAdapter;
import com.evledor.baselibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment<FindPresenter,FindView> implements FindView {
    @Override
    public int attachLayoutRes() {
        return R.layout.find_fragment_layout;
    }
    @BindView(R.id.tv_cours_baserecyclview)
    RecyclerView tvCoursBaserecyclview;
    private LinearLayoutManager layoutManager;
    LiveItemAdapter adapter;
    /**
     * This list is never cleared, so each onGetCours call appends three more items; a second
     * response would give six rows.
     */
    private List<LiveItem> dast = new ArrayList<>();


    @Override
    public void onGetCours(CoursBean bean) {
        initcommentadapter(bean);
    }

    @Override
    public void init() {
        initManager();
        mPresenter.getCours();
    }
    private void initManager() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        tvCoursBaserecyclview.setLayoutManager(layoutManager);
        // setHasFixedSize tells the RecyclerView that changes to the adapter's contents do not
        // change its own size.
        tvCoursBaserecyclview.setHasFixedSize(true);
        tvCoursBaserecyclview.setNestedScrollingEnabled(false);
    }
    private void initcommentadapter(CoursBean bean){
        dast.add(new LiveItem(1,bean));
        dast.add(new LiveItem(2,bean));
        dast.add(new LiveItem(3,bean));
        // A new adapter is built on each call, but it is given the same growing list.
        adapter=new LiveItemAdapter(dast);
        tvCoursBaserecyclview.setAdapter(adapter);
        adapter.bindToRecyclerView(tvCoursBaserecyclview);
    }
}
