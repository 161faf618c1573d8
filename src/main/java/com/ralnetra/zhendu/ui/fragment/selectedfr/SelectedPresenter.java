/*
 * A presenter with no behaviour of its own beyond BasePresenter.
 */
package com.ralnetra.zhendu.ui.fragment.selectedfr;

import com.ralnetra.zhendu.ui.fragment.peoplefr.PeopeView;
import com.evledor.baselibrary.base.BasePresenter;

public class SelectedPresenter extends BasePresenter<PeopeView> {
}
