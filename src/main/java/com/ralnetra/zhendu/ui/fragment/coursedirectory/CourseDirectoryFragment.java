/*
 * Shows a course's audio list in a vertical RecyclerView. getInstance stores a JSON array and a
 * type string in the fragment arguments. init later parses that JSON into
 * CourseDetailBean.AudioBean items and hands them, with the type, to a Directorydapter.
 */
package com.ralnetra.zhendu.ui.fragment.coursedirectory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.adapter.Directorydapter;
import com.ralnetra.zhendu.bean.CourseDetailBean;
import com.ralnetra.zhendu.ui.fragment.selectedfr.SelectedPresenter;
import com.ralnetra.zhendu.ui.fragment.selectedfr.SelectedView;
import com.evledor.baselibrary.base.BaseFragment;

import java.util.List;

public class CourseDirectoryFragment extends BaseFragment<SelectedPresenter,SelectedView> implements SelectedView {

    @BindView(R.id.rv_people)
    RecyclerView rv_people;
    @Override
    public void init() {
        // Reads the arguments that getInstance set, so the fragment must be created through that
        // factory or getArguments is null here.
        List<CourseDetailBean.AudioBean> list = JSON.parseArray(getArguments().getString("json"), CourseDetailBean.AudioBean.class);
        LinearLayoutManager  manager=new  LinearLayoutManager(mActivity);
        Directorydapter directorydapter = new Directorydapter(mActivity,list,getArguments().getString("type"));

        rv_people.setLayoutManager(manager);
        rv_people.setAdapter(directorydapter);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.selecte_fragment_layout;
    }
    /**
     * The values go in a Bundle rather than in fields so they are restored when the system
     * recreates the fragment.
     */
    public static CourseDirectoryFragment getInstance(String json,String type) {
        CourseDirectoryFragment sf = new CourseDirectoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("json",json);
        bundle.putString("type",type);
        sf.setArguments(bundle);

        return sf;
    }

}
