/*
 * Paged list of test results in which the user picks two adjacent entries to compare. The base
 * recycler activity handles loading and the rows, and convertView draws each entry with its
 * selection icon. Row taps go to the presenter's selection rules, and the bottom button opens
 * ShareStudyResultActivity with the two chosen dates and scores.
 */
package com.ralnetra.zhendu.ui.activity.selectShareData;

import android.content.Intent;
import android.view.View;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.ShareData;
import com.ralnetra.zhendu.ui.activity.shareStudyResult.ShareStudyResultActivity;
import com.evledor.baselibrary.base.BaseRecyclerViewActivity;
import com.evledor.baselibrary.recyclerViewHelp.adapter.BaseViewHolder;

public class SelectShareDataActivity extends BaseRecyclerViewActivity<SelectShareDataPresenter, SelectShareDataView, ShareData>
        implements SelectShareDataView {

    @Override
    public String setTitle() {
        return getString(R.string.xzfxsj);
    }

    @Override
    public void convertView(BaseViewHolder helper, ShareData item) {
        helper.setText(R.id.time,item.getDate_text());
        helper.setText(R.id.tanlent,item.getTalent());
        helper.setText(R.id.tanlent,item.getTalent());
        helper.setText(R.id.scroe,item.getScore()+"");
        // The icon follows the isSelect flag that the presenter toggles, and it redraws when the
        // presenter calls notifyDataSetChanged.
        helper.setImageResource(R.id.iv_xz,item.isSelect()? R.drawable.xuanzefx01 : R.drawable.xuanzefx02);
    }

    @Override
    public void onViewItemClick(View holder, int position) {
        super.onViewItemClick(holder, position);
        // mDataList is the base class's list, so the presenter's toggles change the same objects
        // the adapter shows.
        mPresenter.onViewItemClick(mDataList,position);
    }

    @Override
    public void init() {
        super.init();
        f(R.id.rl_bottom).setVisibility(View.VISIBLE);
        c(R.id.btn_ljfx, (v) -> {
            // The button needs two selected entries. "Current" is the first selected entry in list
            // order, and "last" is the second.
            if(mPresenter.isCanCompare(mDataList)){
                ShareData currShareData = mPresenter.getCurrShareData(mDataList);
                ShareData lastShareData = mPresenter.getLastShareData(mDataList);//被对比的数据
                // Scores are sent as strings by appending an empty string to them.
                startActivity(new Intent(mActivity, ShareStudyResultActivity.class)
                        .putExtra("currDate", currShareData.getDate())
                        .putExtra("lastDate", lastShareData.getDate())
                        .putExtra("currScroe",currShareData.getScore()+"")
                        .putExtra("lastScroe",lastShareData.getScore()+""));

            }else{
                showShortToast(R.string.bxxzltsj);
            }
        });
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_share_data;
    }
}
