/*
 * Contract through which the presenter gives the screen either the comparison result or a failure.
 */
package com.ralnetra.zhendu.ui.activity.shareStudyResult;

import com.ralnetra.zhendu.bean.StudyResult;
import com.evledor.baselibrary.base.BaseView;

public interface ShareStudyResultView extends BaseView{
    void onCompare(StudyResult studyResult);
    void onError();
}
