/*
 * View contract for the selection screen. Its list behaviour comes entirely from
 * BaseRecyclerViewView typed to ShareData.
 */
package com.ralnetra.zhendu.ui.activity.selectShareData;

import com.ralnetra.zhendu.bean.ShareData;
import com.evledor.baselibrary.base.BaseRecyclerViewView;

public interface SelectShareDataView extends BaseRecyclerViewView<ShareData>{
}
