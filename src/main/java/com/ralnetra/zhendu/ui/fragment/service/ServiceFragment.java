/*
 * Runs a service dashboard. init locks the seek bar and asks ServicePresenter for data. The
 * presenter calls back onGetServiceData for profile and points, onSelectDay for the seven-day
 * sign-in strip, and initProgress, onGetProgress and playCompletion for audio playback. Clicks
 * open web pages or the share screen, or toggle playback. Signing a day goes through the
 * presenter, and onSign then reloads the whole dashboard. Playback is paused whenever the fragment
 * pauses, or when it reports progress while hidden.
 */
package com.ralnetra.zhendu.ui.fragment.service;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnetra.zhendu.Config.WebViewUrlConfig;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.Day;
import com.ralnetra.zhendu.bean.Service;
import com.ralnetra.zhendu.bean.Sign;
import com.ralnetra.zhendu.ui.activity.selectShareData.SelectShareDataActivity;
import com.ralnetra.zhendu.util.GlideUtil;
import com.evledor.baselibrary.base.BaseFragment;
import com.evledor.baselibrary.widght.GatherRecyclerView;
import com.evledor.compontwebview.ui.activity.WebViewActivity;

import java.util.List;

public class ServiceFragment extends BaseFragment<ServicePresenter, ServiceView> implements ServiceView {
    /**
     * Sign-in strip laid out in seven columns, one cell per Day.
     */
    @BindView(R.id.gatherRecyclerView_day)
    GatherRecyclerView<Day> mGatherRecyclerView;
    /**
     * Shows the formatted playback time that onGetProgress passes in; initProgress resets it to
     * "00:00".
     */
    @BindView(R.id.timeall)
    TextView mTextView;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_service;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the player and resetting the button to ks1 keeps the icon in step with playback
        // when the fragment leaves the foreground.
        mPresenter.pause();
        setImageResource(R.id.iv_zt, R.drawable.ks1);
    }

    @Override
    public void init() {
        // The seek bar only displays progress; onGetProgress moves it, and the user cannot drag
        // it.
        mSeekBar.setEnabled(false);
        mPresenter.getServiceFragmentData();
    }

    @OnClick({R.id.fxxxcg, R.id.iv_zt, R.id.ll_dj,R.id.ckxxsj})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.ckxxsj:
                // Both web entries add the token from WebViewUrlConfig.getUidUrl as a query
                // parameter on a fixed page address.
                WebViewActivity.startWebView(mActivity,"http://m.app.example/app/page/today.html?token=" + WebViewUrlConfig.getUidUrl());
                break;
            case R.id.fxxxcg:
                startActivity(new Intent(mActivity, SelectShareDataActivity.class));
                break;
            case R.id.iv_zt:
                // The result of playOrPause picks the icon: true selects zt1, false selects ks1,
                // which is the same icon onPause and playCompletion set when playback stops.
                setImageResource(R.id.iv_zt, mPresenter.playOrPause() ? R.drawable.zt1 : R.drawable.ks1);
                break;
            case R.id.ll_dj:
                WebViewActivity.startWebView(mActivity, "http://m.app.example/home/index/single/id/9?token=" + WebViewUrlConfig.getUidUrl());
                break;
        }

    }

    @Override
    public void onGetServiceData(Service o) {
        // Numeric fields are joined with "" so that setTvText always receives text.
        GlideUtil.setRoundNetWorkImage(f(R.id.iv_tx), o.getHeadimgurl(), 200);
        setTvText(R.id.jtjf, o.getToday_total() + "");
        setTvText(R.id.dj, o.getLevel() + "");
        setTvText(R.id.qd, o.getToday_sign() + "");
        setTvText(R.id.gxxx, o.getToday_learn() + "");
        setTvText(R.id.allTime, o.getHigh_min().getTotal() + "");
        setTvText(R.id.jrgxxx, o.getHigh_min().getToday() + "");
        // This second write wins, so jrgxxx finally shows today's minutes between the strings gxts
        // and fz.
        setTvText(R.id.jrgxxx, getString(R.string.gxts) + o.getHigh_min().getToday() + getString(R.string.fz));
        // The course may be null; in that case its image and title keep whatever they showed
        // before.
        if (o.getCourse() != null) {
            GlideUtil.setRoundNetWorkImage(f(R.id.iv_tx1), o.getCourse().getImg(), 5);
            setTvText(R.id.tv_title, o.getCourse().getTitle());
        }
        ProgressBar progressBar = f(R.id.pb_jdt);
        // The bar runs from zero to next_level. For example, a total_integral of 320 against a
        // next_level of 500 fills it to 64%.
        progressBar.setMax(o.getNext_level());
        progressBar.setProgress(o.getTotal_integral());
    }

    @Override
    public void onSign(Sign o) {
        showLongToast(R.string.qdcg);
        // After a successful sign-in the dashboard is requested again, so the screen shows the new
        // points.
        mPresenter.getServiceFragmentData();
    }

    @Override
    public void onSelectDay(List<Day> list) {
        mGatherRecyclerView.setDataList(list)
                .setItemLayoutId(R.layout.item_day)
                .setRecyclerViewType(GatherRecyclerView.RecyclerView_g)
                .setColumn(7)
                .setConvertView((holder, item) -> {
                    // The cell at index 1 hides view1 and the cell at index 7 hides view2, so each
                    // end of the strip loses one of its two side views; all other cells show both.
                    if (((Day) item).getIndex() == 1) {
                        holder.setVisible(R.id.view1, false);
                        holder.setVisible(R.id.view2, true);
                    } else if (((Day) item).getIndex() == 7) {
                        holder.setVisible(R.id.view1, true);
                        holder.setVisible(R.id.view2, false);
                    } else {
                        holder.setVisible(R.id.view1, true);
                        holder.setVisible(R.id.view2, true);
                    }
                    holder.setText(R.id.tv_scroe, "+" + ((Day) item).getAddScroe());
                    holder.setText(R.id.name, ((Day) item).getDay());
                    // Selected days get the fuwu05 background, white score text and #C54536 side
                    // views and name. Other days get fuwu06 and grey.
                    if (((Day) item).isSelect()) {
                        holder.setBackgroundRes(R.id.tv_scroe, R.drawable.fuwu05);
                        holder.setTextColor(R.id.tv_scroe, Color.parseColor("#ffffff"));
                        holder.setBackgroundColor(R.id.view1, Color.parseColor("#C54536"));
                        holder.setBackgroundColor(R.id.view2, Color.parseColor("#C54536"));
                        holder.setTextColor(R.id.name, Color.parseColor("#C54536"));
                    } else {
                        holder.setBackgroundRes(R.id.tv_scroe, R.drawable.fuwu06);
                        holder.setTextColor(R.id.tv_scroe, Color.parseColor("#333333"));
                        holder.setBackgroundColor(R.id.view1, Color.parseColor("#999999"));
                        holder.setBackgroundColor(R.id.view2, Color.parseColor("#999999"));
                        holder.setTextColor(R.id.name, Color.parseColor("#999999"));
                    }
                })
                .setItemClickListen((view, position, item) -> {
                    // Tapping a day already selected does nothing. The first cell can always be
                    // signed. Any later cell is signed only if the cell before it is selected. For
                    // example, if only positions 0 and 1 are selected, a tap on 2 signs, while a
                    // tap on 3 is ignored.
                    if (((Day) item).isSelect()) return;
                    if (position == 0) {
                        mPresenter.sign();
                    } else if (list.get(position - 1).isSelect()) {
                        mPresenter.sign();
                    }
                })
                .build();
    }

    @Override
    public void initProgress(int max) {
        // Progress is set to zero before the new max, and the time text is reset for the new
        // track.
        mSeekBar.setProgress(0);
        mSeekBar.setMax(max);
        mTextView.setText("00:00");
    }

    @Override
    public void playCompletion() {
        setImageResource(R.id.iv_zt, R.drawable.ks1);
        mSeekBar.setProgress(0);
    }

    @Override
    public void onGetProgress(int progress, String format) {
        // If the fragment is hidden, playback is paused on this tick, but the bar and the time
        // still move to the reported position.
        if(isHidden()){
            mPresenter.pause();
            setImageResource(R.id.iv_zt, R.drawable.ks1);
        }
        mSeekBar.setProgress(progress);
        mTextView.setText(format);
    }
}
