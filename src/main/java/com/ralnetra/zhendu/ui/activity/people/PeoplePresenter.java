/*
 * Presenter for the people screen, adding nothing to BasePresenter.
 */
package com.ralnetra.zhendu.ui.activity.people;

import com.evledor.baselibrary.base.BasePresenter;

public class PeoplePresenter extends BasePresenter<PeopleView>{
}
