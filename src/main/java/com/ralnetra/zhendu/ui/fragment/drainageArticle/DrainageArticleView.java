/*
 * Marker view for the drainage article list, adding nothing to BaseRecyclerViewView.
 */
package com.ralnetra.zhendu.ui.fragment.drainageArticle;

import com.evledor.baselibrary.base.BaseRecyclerViewView;

public interface DrainageArticleView extends BaseRecyclerViewView{

}
