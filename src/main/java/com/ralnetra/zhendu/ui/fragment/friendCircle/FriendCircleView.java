/*
 * Adds nothing to BaseRecyclerViewView; it only types the friend-circle presenter and fragment.
 */
package com.ralnetra.zhendu.ui.fragment.friendCircle;

import com.evledor.baselibrary.base.BaseRecyclerViewView;

public interface FriendCircleView extends BaseRecyclerViewView {

}
