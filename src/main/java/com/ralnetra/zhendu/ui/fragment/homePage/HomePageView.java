package com.ralnetra.zhendu.ui.fragment.homePage;

import com.ralnetra.zhendu.bean.HomePage;
import com.evledor.baselibrary.base.BaseView;

/**
 * Receives the home page data loaded by HomePagePresenter.
 */
public interface HomePageView extends BaseView {
    /**
     * Called on success only; errors go to login instead.
     */
    void onGetHomePage(HomePage homePage);
}
