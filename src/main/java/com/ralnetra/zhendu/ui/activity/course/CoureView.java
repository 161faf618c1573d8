/*
 * Callback for delivering a list of SelelctTalent items to the course screen.
 */
package com.ralnetra.zhendu.ui.activity.course;

import com.ralnetra.zhendu.bean.SelelctTalent;
import com.evledor.baselibrary.base.BaseView;

import java.util.List;

public interface CoureView extends BaseView {
     void onSelectTalent(List<SelelctTalent> selelctTalent);
}
