/*
 * Screen that holds two fragments in a switchable container and picks which one to show from a
 * string extra given at launch. actionStart stores the string under "type". init reads it back,
 * shows it as the title, then registers both fragments and selects one. The back area closes the
 * screen.
 */
package com.ralnetra.zhendu.ui.activity.matterKit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.fragment.drainageArticle.DrainageArticleFragment;
import com.ralnetra.zhendu.ui.fragment.friendCircle.FriendCircleFragment;
import com.evledor.baselibrary.base.BaseActivity;
import com.evledor.baselibrary.widght.FragmentSwitchContainer.FragmentContainer;

public class MatterKitActivity extends BaseActivity {

    @BindView(R.id.fragmentContainer1)
    FragmentContainer mFragmentContainer;
    @BindView(R.id.title)
    TextView title;
    private String type;

    /**
     * The same type string is both the visible title and the selector of the fragment that opens
     * first.
     */
    public static void actionStart(Context context,String type) {
        Intent intent = new Intent(context, MatterKitActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        // type must be read before initFragmentContainer, because the selection there compares it.
        type = getIntent().getStringExtra("type");
        title.setText(type);
        initFragmentContainer();
    }

    /**
     * Fragments are indexed in the order they are added, so index 0 is FriendCircleFragment and
     * index 1 is DrainageArticleFragment. select runs only after the chain ends with init.
     */
    private void initFragmentContainer() {
        mFragmentContainer.addFragment(FriendCircleFragment.class)
                .addFragment(DrainageArticleFragment.class)
                .setFragmentManager(mFragmentManager)
                .init();
        // Only an exact match of this label selects index 0; every other string selects index 1.
        // If the extra was missing, type is null and equals throws a NullPointerException.
        if (type.equals("朋友圈分享")){
            mFragmentContainer.select(0);
        }else {
            mFragmentContainer.select(1);
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_matter_kit;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    @OnClick(R.id.rl_back)
    void onClick(View v){
        if (v.getId()==R.id.rl_back){
            finish();
        }
    }
}
