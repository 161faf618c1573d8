/*
 * Callbacks through which MePresenter hands fetched user and stock data to the screen.
 */
package com.ralnetra.zhendu.ui.fragment.me;

import com.ralnetra.zhendu.bean.Pistock;
import com.ralnetra.zhendu.bean.User;
import com.evledor.baselibrary.base.BaseView;

public interface MeView extends BaseView {
    void onGetUser(User data);

    void onGetPistock(Pistock data);

}
