/*
 * Presenter contract: lifecycle-named callbacks for a screen, plus refresh and loadMore for list
 * data.
 */
package com.evledor.baselibrary.base;

public interface BasePresenterInterface {

    void onCreate();

    void onDestroy();

    void onResume();

    void onStop();

    void onPause();

    void onStart();

    void refresh();

    void loadMore();
}
