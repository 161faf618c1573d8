/*
 * Shows a two-column grid of courses whose data arrives as a JSON array string in the fragment
 * arguments. init parses that string into CourseBean objects and gives them to
 * SelectedItmeAdapter, so no request is made here.
 */
package com.ralnetra.zhendu.ui.fragment.selectedfr;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.adapter.SelectedItmeAdapter;
import com.ralnetra.zhendu.bean.CoursBean;
import com.evledor.baselibrary.base.BaseFragment;

import java.util.List;

public class SelectedFragment extends BaseFragment<SelectedPresenter, SelectedView> implements SelectedView {

    @BindView(R.id.rv_people)
    RecyclerView rv_people;

    @Override
    public int attachLayoutRes() {
        return R.layout.selecte_fragment_layout;
    }

    /**
     * The caller must pass JSON for an array of CoursBean.ClassifyBean.CourseBean. It is stored
     * under "json" and is parsed only when init runs.
     */
    public static SelectedFragment getInstance(String str) {
        SelectedFragment selectedFragment = new SelectedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("json", str);
        selectedFragment.setArguments(bundle);
        return selectedFragment;
    }

    @Override
    public void init() {
        String json = getArguments().getString("json");
        // fastjson builds one CourseBean per array element and throws if the text is not valid
        // JSON.
        List<CoursBean.ClassifyBean.CourseBean> courseBeans = JSON.parseArray(json, CoursBean.ClassifyBean.CourseBean.class);
        // Two columns that scroll vertically; each course takes one cell.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        SelectedItmeAdapter selectedItmeAdapter = new SelectedItmeAdapter(mActivity, courseBeans);
        rv_people.setLayoutManager(manager);
        rv_people.setAdapter(selectedItmeAdapter);
    }
}
