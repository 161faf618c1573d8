/*
 * Shows the member's profile screen. On view creation it binds the layout's views, asks
 * MePresenter for user info and stock figures, and fills the header and balance fields when those
 * arrive through onGetUser and onGetPistock. Tapping a menu row opens the settings or archives
 * activity, or a web page whose address setweburl builds from a path plus the stored token and
 * member id. The Unbinder taken in onCreateView is released in onDestroyView, so the bound view
 * fields are only usable between those two calls.
 */
package com.ralnetra.zhendu.ui.fragment.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.Pistock;
import com.ralnetra.zhendu.bean.User;
import com.ralnetra.zhendu.ui.activity.archives.ArchivesActivity;
import com.ralnetra.zhendu.ui.activity.meset.MeSetActivity;
import com.ralnetra.zhendu.ui.view.WebViewActivity;
import com.evledor.baselibrary.base.BaseFragment;
import com.evledor.baselibrary.util.SharedUtils;

/**
 * Implements MeView so the presenter's results land in onGetUser and onGetPistock below.
 */
public class MeFragment extends BaseFragment<MePresenter, MeView> implements MeView {
    @BindView(R.id.iv_me_head_img)
    ImageView ivMeHeadImg;
    @BindView(R.id.iv_me_nick)
    TextView ivMeNick;
    @BindView(R.id.iv_me_shuxin_img)
    ImageView ivMeShuxinImg;
    @BindView(R.id.iv_me_shuxin_text)
    TextView ivMeShuxinText;
    @BindView(R.id.tv_tuijianr_phone)
    TextView tvTuijianrPhone;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_me_zhipai_yuer)
    TextView tvMeZhipaiYuer;
    @BindView(R.id.tv_me_vip_kucun)
    TextView tvMeVipKucun;
    @BindView(R.id.tv_me_jihuo_yinjian)
    TextView tvMeJihuoYinjian;
    @BindView(R.id.tv_me_ketixian_yuer)
    TextView tvMeKetixianYuer;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding a second time throws, because
     * the binding clears its target after the first call.
     */
    Unbinder unbinder;

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_me_layout;
    }

    @Override
    public void init() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before the two requests below, since their callbacks write into the
        // fields this call fills.
        unbinder = ButterKnife.bind(this, view);
        // The user info and the three stock fields (balances) are requested here.
        mPresenter.getUserInfo();
        mPresenter.getPistock();
        return view;
    }

    /**
     * One handler serves fourteen views, and each branch picks a destination from the clicked id.
     * Taps reach it through the debouncing listeners set by the binding.
     */
    @OnClick({R.id.iv_me_set, R.id.iv_me_xiaoxi, R.id.ll_me_cipinjieg, R.id.ll_me_wodekec, R.id.ll_me_wdbm, R.id.ll_me_wdzxs, R.id.ll_me_zxhl, R.id.ll_me_xxck, R.id.ll_me_xstz, R.id.ll_me_wddd, R.id.ll_me_khgl, R.id.ll_me_lxkf, R.id.ll_me_shsq, R.id.ll_me_danan})
    public void mOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_me_set:
                MeSetActivity.actionStart(getContext());
                break;

            case R.id.iv_me_xiaoxi:
                break;

            case R.id.ll_me_cipinjieg:
                // Each web row follows this pattern: setweburl turns a site path into a full
                // address, and a title is passed with it to WebViewActivity.
                WebViewActivity.actionStart(getContext(), setweburl("home/testing/checklog.html"), "测评结果");
                break;

            case R.id.ll_me_wodekec:
                WebViewActivity.actionStart(getContext(), setweburl("home/cycle/myorder.html"), "我的课程");
                break;

            case R.id.ll_me_wdbm:
                WebViewActivity.actionStart(getContext(), setweburl("home/membernew/signuplog.html"), "我的报名");
                break;

            case R.id.ll_me_wdzxs:
                WebViewActivity.actionStart(getContext(), setweburl("home/consultuser/myconsult.html"), "我的咨询师");
                break;

            case R.id.ll_me_zxhl:
                WebViewActivity.actionStart(getContext(), setweburl("home/consultuser/userservicelog.html"), "咨询记录");
                break;

            case R.id.ll_me_xxck:
                WebViewActivity.actionStart(getContext(), setweburl("home/offline/log.html"), "线下课程");
                break;

            case R.id.ll_me_xstz:
                WebViewActivity.actionStart(getContext(), setweburl("home/studygod/mylog.html"), "学神挑战");
                break;

            case R.id.ll_me_wddd:
                WebViewActivity.actionStart(getContext(), setweburl("home/membernew/myorder.html"), "我的订单");
                break;

            case R.id.ll_me_khgl:
                WebViewActivity.actionStart(getContext(), setweburl("home/customer/index.html"), "客户管理");
                break;

            case R.id.ll_me_lxkf:
                WebViewActivity.actionStart(getContext(), setweburl("home/shopzd/customer.html"), "联系客服");
                break;

            case R.id.ll_me_shsq:
                WebViewActivity.actionStart(getContext(), setweburl("home/repair/index.html"), "售后申请");
                break;

            case R.id.ll_me_danan:
                // Uses the host activity rather than getContext, unlike the other branches.
                ArchivesActivity.actionStart(mActivity);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; from here until the next onCreateView the
        // view fields are null.
        unbinder.unbind();
    }

    /**
     * Joins the fixed site root, the given path and two query values read from SharedUtils at call
     * time. For example, "home/repair/index.html" yields the root followed by
     * home/repair/index.html?token=T&uid=M, where T and M are the stored token and member id.
     * Paths are passed without a leading slash.
     */
    public String setweburl(String url) {
        return "https://m.app-site.example/" + url + "?token=" + SharedUtils.getToken() + "&uid=" + SharedUtils.getMemberId();
    }

    @Override
    public void onGetUser(User data) {
        // The avatar loads asynchronously and is cropped to a circle before it is shown.
        Glide.with(getContext()).load(data.getHeadimgurl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivMeHeadImg);
        ivMeNick.setText(data.getNickname());
        ivMeShuxinText.setText(data.getApp_talent());
        // Without a parent name, the referrer line keeps whatever text the layout gives it.
        if (data.getParent_name() != null) {
            tvTuijianrPhone.setText("推荐人: " + data.getParent_name() + "｜" + data.getParent_mobile());
        }
        // Both a null and an empty money value show as 0; any other string is shown unchanged.
        if (data.getMoney() == null) {
            tvMeKetixianYuer.setText("0");
        } else if (data.getMoney().equals("")) {
            tvMeKetixianYuer.setText("0");
        } else {
            tvMeKetixianYuer.setText(data.getMoney());
        }
        String xin = data.getApp_talent();
        // The resource string is compared first, so a null talent value falls through every test.
        // A value matching none of the four resource strings, or null, ends in the last branch and
        // shows the dezhe image.
        if (getString(R.string.sz).equals(xin)) {
            ivMeShuxinImg.setImageResource(R.drawable.shizhe);
        } else if (getString(R.string.xz).equals(xin)) {
            ivMeShuxinImg.setImageResource(R.drawable.xuezhe);
        } else if (getString(R.string.yz).equals(xin)) {
            ivMeShuxinImg.setImageResource(R.drawable.yinzhe);
        } else if (getString(R.string.xz1).equals(xin)) {
            ivMeShuxinImg.setImageResource(R.drawable.xinzhe);
        } else {
            ivMeShuxinImg.setImageResource(R.drawable.dezhe);
        }
    }

    @Override
    public void onGetPistock(Pistock pistock) {
        tvMeZhipaiYuer.setText(pistock.getMoney());
        tvMeVipKucun.setText(pistock.getActual());
        tvMeJihuoYinjian.setText(pistock.getRemainVip());
    }
}
