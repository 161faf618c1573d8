/*
 * Callback that the presenter uses to hand the screen a non-empty list of cases.
 */
package com.ralnetra.zhendu.ui.activity.scorecace;

import com.ralnetra.zhendu.bean.HomePage;
import com.evledor.baselibrary.base.BaseView;

import java.util.List;

public interface ScoreCaceView extends BaseView {
    void onInitGetScoreCace(List<HomePage.CaseBean> data);
}
