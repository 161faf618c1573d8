/*
 * Fetches test results page by page into the shared list and applies the selection rules: at most
 * two entries, and a second one only next to the first. isCanCompare, getCurrShareData and
 * getLastShareData read the selections in list order, so the earlier entry in the list becomes
 * current and the later one becomes last.
 */
package com.ralnetra.zhendu.ui.activity.selectShareData;

import android.content.Intent;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.ShareData;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNextList;
import com.evledor.baselibrary.base.BaseRecyclerViewPresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

import java.util.List;

public class SelectShareDataPresenter extends BaseRecyclerViewPresenter<SelectShareDataView> {

    @Override
    public void getData(int pageIndex) {

        // pageIndex and mPageNum are passed to the API. Responses with null data are dropped by
        // the filter, so neither callback runs for them.
        addSubscribe(createApi(Api.class).getTestResult(pageIndex,mPageNum)
                .compose(RxUtils.rxSchedulerHelper())
                .filter(bean->bean.getData()!=null)
                .subscribe(new BaseOnNextList<ShareData>(mView) {
                    @Override
                    public void callBack(List<ShareData> onNextData) {
                        // bindDataAndView is the base presenter's hook that puts this page into
                        // the list shown.
                        bindDataAndView(onNextData);
                    }

                    @Override
                    public void onError() {
                        // The mobile outlives logout so the login screen can be prefilled.
                        String mobile = SharedUtils.get("mobile","");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                }));
    }


    /**
     * Tapping a selected entry always deselects it. Tapping an unselected one first counts the
     * current selections and finds the first selected index.
     */
    public void onViewItemClick(List<ShareData> dataList, int position) {
        if(!dataList.get(position).isSelect()){
            int conter = 0;
            int firstPosition = -1;
            for(int i = 0;i<dataList.size();i++){
                if(dataList.get(i).isSelect()){
                    if(firstPosition == -1){
                        firstPosition = i;
                    }

                    conter++;
                }
            }

            // Example: with entries 3 and 4 selected, tapping 7 gives a count of 2, so the limit
            // toast shows and nothing changes.
            if(conter == 2){
                mView.showShortToast(R.string.zdxz);
            }else if(firstPosition !=-1 && Math.abs(position - firstPosition) >1){
                mView.showShortToast(R.string.xlsj);
            }else {
                // The flag was false on this path, so the toggle sets it to true.
                dataList.get(position).setSelect(!dataList.get(position).isSelect());
                mView.notifyDataSetChanged();
            }
        }else{
            dataList.get(position).setSelect(!dataList.get(position).isSelect());
            mView.notifyDataSetChanged();
        }
    }

    /**
     * Stops at the second selected entry. Returns false for a null or empty list, or when fewer
     * than two entries are selected.
     */
    public boolean isCanCompare(List<ShareData> dataList) {
        boolean isCanCompare = false;
        if(dataList!=null&&dataList.size()>0){
            int conter = 0;
            for(int i = 0;i<dataList.size();i++){
                if(dataList.get(i).isSelect()){
                    conter++;
                    if(conter == 2){
                        isCanCompare = true;
                        break;
                    }
                }
            }
        }
        return isCanCompare;
    }

    /**
     * Returns the first selected entry in list order, or null when none is selected.
     */
    public ShareData getCurrShareData(List<ShareData> dataList) {
        ShareData shareData = null;
        if(dataList!=null&&dataList.size()>0){
            for(int i = 0;i<dataList.size();i++){
                ShareData shareData1 = dataList.get(i);
                if(shareData1.isSelect()){
                    shareData = shareData1;
                    break;
                }
            }
        }
        return shareData;
    }
    /**
     * Returns the second selected entry, or null when fewer than two are selected. For example,
     * with 4 and 5 selected this returns 5, while getCurrShareData returns 4.
     */
    public ShareData getLastShareData(List<ShareData> dataList) {
        ShareData shareData = null;
        if(dataList!=null&&dataList.size()>0){
            int conter = 0;
            for(int i = 0;i<dataList.size();i++){
                ShareData shareData1 = dataList.get(i);
                if(shareData1.isSelect()){
                    conter++;
                    if(conter == 2){
                        shareData = shareData1;
                        break;
                    }

                }
            }
        }
        return shareData;
    }
}
