/*
 * Screen that shows the VIP page: it hosts a VipFragment2 in container_for_fragment, returns VIP
 * as its title and closes when the back view is tapped.
 */
package com.ralnetra.zhendu.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.fragment.vip.VipFragment2;
import com.ralnetra.zhendu.ui.fragment.vip.VipPresenter;
import com.ralnetra.zhendu.ui.fragment.vip.VipView;
import com.evledor.baselibrary.base.BaseActivity;

public class NewZhuanQuActivity extends BaseActivity<VipPresenter, VipView>  {


    @BindView(R.id.container_for_fragment)
    RelativeLayout container_for_fragment;
    @Override
    public int attachLayoutRes() {
        return R.layout.activity_new_zhuan_qu;
    }

    /**
     * Left empty; all setup for this screen happens in onCreate.
     */
    @Override
    public void init() {

    }

    /**
     * Opens this screen with no extras.
     */
    public static void startvideo(Context context) {
        context.startActivity(new Intent(context,NewZhuanQuActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills container_for_fragment through NewZhuanQuActivity_ViewBinding before the fragment
        // is added to it.
        ButterKnife.bind(this);
        // The fragment is added on the first onCreate only; on recreation the fragment manager
        // restores the one added before.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container_for_fragment,new VipFragment2()).commit();

        // The back view closes the screen without any other cleanup.
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    public String setTitle() {
        return "VIP";
    }
}
