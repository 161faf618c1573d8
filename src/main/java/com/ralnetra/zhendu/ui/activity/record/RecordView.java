/*
 * View contract for the record screen, with nothing beyond BaseView.
 */
package com.ralnetra.zhendu.ui.activity.record;

import com.evledor.baselibrary.base.BaseView;

public interface RecordView extends BaseView {
}
