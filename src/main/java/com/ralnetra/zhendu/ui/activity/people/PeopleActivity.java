/*
 * Shows five PeopeFragment pages in a ViewPager with a TabLayout header, and opens on the page
 * chosen by the "talent" string extra. Callers start it through actionStart, which stores that
 * extra. init then fills the fragment and title lists in matching order, wraps them in a pager
 * adapter and links the tabs to the pager. Last, it matches the extra against five labels to pick
 * the starting page.
 */
package com.ralnetra.zhendu.ui.activity.people;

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

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.fragment.peoplefr.PeopeFragment;
import com.evledor.baselibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 三才详情
 */

public class PeopleActivity extends BaseActivity<PeoplePresenter,PeopleView> implements PeopleView{
    /**
     * The three views are assigned by PeopleActivity_ViewBinding and must exist in the
     * activity_people layout.
     */
    @BindView(R.id.tl_tabs)
    TabLayout tl_tabs;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.iv_login_back)
    ImageView iv_login_back;

    /**
     * Both lists share one index per page, so fragments.get(i) is labelled by titles.get(i);
     * adding to one without the other breaks getPageTitle.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * 去详情页
     * @param context
     * @param flag     思者 0,学者 1, 赢者2,行者3,德者4
     */
    public static void actionStart(Context context,String flag) {
        Intent intent = new Intent(context, PeopleActivity.class);
        // The "talent" key is read back in init to choose the starting tab.
        intent.putExtra("talent",flag);
        context.startActivity(intent);
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    @Override
    public void init() {
        // The back image simply finishes the activity.
        iv_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Indices 0 to 4 go in the same order as the five titles added below.
        fragments.add(PeopeFragment.getInstance(0));
        fragments.add(PeopeFragment.getInstance(1));
        fragments.add(PeopeFragment.getInstance(2));
        fragments.add(PeopeFragment.getInstance(3));
        fragments.add(PeopeFragment.getInstance(4));
        titles.add(getString(R.string.sz));
        titles.add(getString(R.string.xz));
        titles.add(getString(R.string.yz));
        titles.add(getString(R.string.xz1));
        titles.add(getString(R.string.dz));

        // The adapter hands back the instances held in the list, so getCount is always the list
        // size, which is 5 here.
        vp_content.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override public int getCount() {
                return fragments.size();
            }

            // This only delegates to the superclass.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            // TabLayout reads these page titles to label its tabs.
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // Called after setAdapter so the tabs are built from the adapter's five titles.
        tl_tabs.setupWithViewPager(vp_content);
        String tabType = getIntent().getStringExtra("talent");
        // -1 marks an extra that matches none of the labels.
        int code = -1;
        // The extra is compared with the five labels; for example "赢者" gives code 2.
        switch (tabType) {
            case "思者":
                code = 0;
                break;
            case "学者":
                code = 1;
                break;
            case "赢者":
                code = 2;
                break;
            case "行者":
                code = 3;
                break;
            case "德者":
                code = 4;
                break;
        }
        // Code 2 selects page 2. Code -1 matches no case, so the pager stays on page 0.
        switch (code) {
            case 0:
                vp_content.setCurrentItem(0);
                break;
            case 1:
                vp_content.setCurrentItem(1);
                break;
            case 2:
                vp_content.setCurrentItem(2);
                break;
            case 3:
                vp_content.setCurrentItem(3);
                break;
            case 4:

                vp_content.setCurrentItem(4);
                break;
        }

    }

    @Override
    public int attachLayoutRes() {
        // This layout must contain tl_tabs, vp_content and iv_login_back, because the binding
        // class requires all three.
        return R.layout.activity_people;
    }
    @Override
    public String setTitle() {
        return null;
    }
}
