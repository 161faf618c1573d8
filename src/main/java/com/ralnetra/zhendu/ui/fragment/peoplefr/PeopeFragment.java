/*
 * Shows one course list chosen by an integer type. getInstance stores the type in the fragment
 * arguments, init reads it back, and selitem turns it into a category label for
 * PeopePresenter.getCours, along with a header title and a rounded header image. The presenter
 * answers through onGetCoursetalentlist, which puts the returned items into a vertical
 * RecyclerView.
 */
package com.ralnetra.zhendu.ui.fragment.peoplefr;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.adapter.PeopeAdapter;
import com.ralnetra.zhendu.bean.CourseTalentBean;
import com.ralnetra.zhendu.util.GlideRoundTransform1;
import com.evledor.baselibrary.base.BaseFragment;

import java.util.List;

public class PeopeFragment extends BaseFragment<PeopePresenter, PeopeView> implements PeopeView {

    @BindView(R.id.rv_people)
    RecyclerView rv_people;
    @BindView(R.id.iv_title_img)
    ImageView iv_title_img;
    @BindView(R.id.tv_peope_title)
    TextView tv_peope_title;
    @Override
    public int attachLayoutRes() {
        return R.layout.peope_fragment_layout;
    }

    /**
     * The type is kept in the arguments Bundle under the key "type", and init reads that same key,
     * so the fragment is expected to be built through this factory.
     */
    public static PeopeFragment getInstance(int type) {
        PeopeFragment peopeFragment = new PeopeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        peopeFragment.setArguments(bundle);
        return peopeFragment;
    }

    @Override
    public void init() {
        // getArguments returns null when no arguments were set, so this line depends on the
        // fragment having come from getInstance.
        int type = getArguments().getInt("type");
        selitem(type);
    }

    /**
     * Types 0 to 4 each pick a label, a title and a drawable. Any other value matches no case, so
     * nothing is requested and the header keeps its layout defaults. For example, type 2 requests
     * the third label and loads people_yinzhe.
     */
    public void selitem(int type) {
        // The same options, which round corners with GlideRoundTransform1(5), apply to whichever
        // header image the switch picks.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new GlideRoundTransform1(5));
        switch (type) {
            case 0:
                mPresenter.getCours("思者");
                tv_peope_title.setText("思者课单");
                Glide.with(mActivity).load(R.drawable.people_sizhe).apply(requestOptions).into(iv_title_img);
                break;
            case 1:
                mPresenter.getCours("学者");
                tv_peope_title.setText("学者课单");
                Glide.with(mActivity).load(R.drawable.people_xuezhi).apply(requestOptions).into(iv_title_img);
                break;
            case 2:
                mPresenter.getCours("赢者");
                tv_peope_title.setText("赢者课单");
                Glide.with(mActivity).load(R.drawable.people_yinzhe).apply(requestOptions).into(iv_title_img);
                break;
            case 3:
                mPresenter.getCours("行者");
                tv_peope_title.setText("行者课单");
                Glide.with(mActivity).load(R.drawable.people_xinzhe).apply(requestOptions).into(iv_title_img);
                break;
            case 4:
                mPresenter.getCours("德者");
                tv_peope_title.setText("德者课单");
                Glide.with(mActivity).load(R.drawable.people_dezhe).apply(requestOptions).into(iv_title_img);
                break;
        }
    }

    @Override
    public void onGetCoursetalentlist(List<CourseTalentBean> d) {
        // Each callback builds a new layout manager and adapter, so the new list replaces any
        // earlier one rather than updating it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        PeopeAdapter peopeAdapter = new PeopeAdapter(mActivity, d);
        rv_people.setLayoutManager(linearLayoutManager);
        rv_people.setAdapter(peopeAdapter);
    }
}
