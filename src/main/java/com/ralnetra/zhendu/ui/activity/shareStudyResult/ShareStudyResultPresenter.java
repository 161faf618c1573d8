/*
 * Requests the comparison of two study dates from the Api and gives the result or the failure to
 * the view. It uses the shared scheduler and loading-indicator transformers.
 */
package com.ralnetra.zhendu.ui.activity.shareStudyResult;

import com.ralnetra.zhendu.bean.StudyResult;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.modle.BaseOnNext1;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.base.BaseResponse;
import com.evledor.baselibrary.util.RxUtils;

public class ShareStudyResultPresenter extends BasePresenter<ShareStudyResultView> {

    public void compare(String t1, String t2) {
        // t1 is the earlier date and t2 the current one, in the order the activity passes them.
        addSubscribe(createApi(Api.class).getStudyResult(t1, t2)
                .compose(RxUtils.<BaseResponse<StudyResult>>rxSchedulerHelper())
                .compose(this.<BaseResponse<StudyResult>>transformerForLoading())
                .subscribe(new BaseOnNext1<StudyResult>(mView){
                    @Override
                    public void callBack(StudyResult studyResult) {
                        mView.onCompare(studyResult);
                    }

                    @Override
                    public void onError() {
                        // A failure goes to the view, which finishes the activity.
                        mView.onError();
                    }
                }));
    }
}
