/*
 * Callback the presenter uses to deliver the fetched archive list to the screen.
 */
package com.ralnetra.zhendu.ui.activity.archives;

import com.ralnetra.zhendu.bean.ArchivesBean;
import com.evledor.baselibrary.base.BaseView;

import java.util.List;

public interface ArchivesView extends BaseView {
    void getArchives(List<ArchivesBean> archives);
}
