/*
 * Callbacks the service presenter makes on its view: the screen data, the seven-day sign-in list,
 * a sign-in result, and the playback duration, progress and completion.
 */
package com.ralnetra.zhendu.ui.fragment.service;

import com.ralnetra.zhendu.bean.Day;
import com.ralnetra.zhendu.bean.Service;
import com.ralnetra.zhendu.bean.Sign;
import com.evledor.baselibrary.base.BaseView;

import java.util.List;

public interface ServiceView extends BaseView {

    void onGetServiceData(Service data);

    void onSelectDay(List<Day> data);

    void onSign(Sign data);

    void initProgress(int total);

    void onGetProgress(int progress, String leftTime);

    void playCompletion();
}
