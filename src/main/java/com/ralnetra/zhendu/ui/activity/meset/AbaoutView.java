/*
 * Empty view contract for the about screen, adding nothing to BaseView.
 */
package com.ralnetra.zhendu.ui.activity.meset;

import com.evledor.baselibrary.base.BaseView;

public interface AbaoutView extends BaseView {
}
