/*
 * Callbacks the presenter uses to push loaded data and decisions about activation, range, skip
 * permission and signal quality to the screen.
 */
package com.ralnetra.zhendu.ui.fragment.vip;

import com.ralnetra.zhendu.bean.ArchivesBean;
import com.ralnetra.zhendu.bean.Column;
import com.ralnetra.zhendu.bean.User;
import com.evledor.baselibrary.base.BaseView;

import java.util.List;

public interface VipView extends BaseView {

    void onGetColumn(Column column);

    void onGetUser(User user);

    void onInitTanlentType(String[] app_talent);

    /**
     * Fired when the user may proceed, whether through being in range or through skip permission.
     */
    void onGetRanger();

    void onActivatiySucc();

    void onSelectTanlentSucc();

    void onUseKeySucc();

    void onNoActivationCode();

    void onActivationCodeCanUse();

    void onNoCanSkipByPermission();

    void onCanSkipByPermission();

    void onSignUnstable();

    void getArchives(List<ArchivesBean> archivesBeans);
}
