/*
 * View contract for the people screen, adding nothing to BaseView.
 */
package com.ralnetra.zhendu.ui.activity.people;

import com.evledor.baselibrary.base.BaseView;

public interface PeopleView extends BaseView {
}
