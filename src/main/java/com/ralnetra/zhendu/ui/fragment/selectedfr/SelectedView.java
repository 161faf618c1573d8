/*
 * A view interface that adds nothing to BaseView.
 */
package com.ralnetra.zhendu.ui.fragment.selectedfr;

import com.evledor.baselibrary.base.BaseView;

public interface SelectedView extends BaseView{
}
