/*
 * Presenter for the record screen, adding nothing to BasePresenter.
 */
package com.ralnetra.zhendu.ui.activity.record;

import com.evledor.baselibrary.base.BasePresenter;

public class RecordPresenter extends BasePresenter<RecordView> {
}
