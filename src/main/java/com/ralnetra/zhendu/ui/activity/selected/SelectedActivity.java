/*
 * Shows course categories as swipeable tabs and opens on the tab whose title matches the one it
 * was started with. init asks the presenter for courses, and the presenter calls onGetCours back.
 * That callback fills two parallel lists, one fragment and one title per category. It then
 * attaches a pager adapter that reads both lists, links the tab bar to the pager and jumps to the
 * chosen page.
 */
package com.ralnetra.zhendu.ui.activity.selected;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.CoursBean;
import com.ralnetra.zhendu.ui.fragment.selectedfr.SelectedFragment;
import com.evledor.baselibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectedActivity extends BaseActivity<SelectedPresenter, SelectedView> implements SelectedView{

    @BindView(R.id.tl_tabs)
    TabLayout tl_tabs;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.iv_login_back)
    ImageView iv_login_back;

    /**
     * fragments and titles are filled in the same loop, so index i in one matches index i in the
     * other, and the adapter depends on that.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private String title;

    /**
     * Starts this screen with the category title that decides which tab opens first.
     */
    public static void actionStart(Context context, String title) {
        Intent intent = new Intent(context, SelectedActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    @Override
    public void init() {
        // title must be read before the course data arrives, because onGetCours compares each
        // category title against it.
        title = getIntent().getStringExtra("title");
        mPresenter.getCours();
        iv_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onGetCours(CoursBean cours) {
        // If no category matches, the pager stays on page 0. If several match, the last one wins,
        // so for titles [A, B, A] with title A, selectPos ends at 2.
        int selectPos = 0;
        for (int i = 0; i < cours.getClassify().size(); i++) {
            if (title.equals(cours.getClassify().get(i).getTitle()))
                selectPos = i;

            // Each category's course list is turned into a JSON string, and that string is what
            // the fragment receives.
            fragments.add(SelectedFragment.getInstance(JSON.toJSONString(cours.getClassify().get(i).getCourse())));
            titles.add(cours.getClassify().get(i).getTitle());

        }

        vp_content.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // This comes after setAdapter because the tab bar builds its tabs from the adapter's
        // getPageTitle values.
        tl_tabs.setupWithViewPager(vp_content);
        vp_content.setCurrentItem(selectPos);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_selected;
    }
}
