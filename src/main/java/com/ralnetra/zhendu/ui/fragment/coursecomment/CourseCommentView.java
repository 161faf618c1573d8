/*
 * Callback through which the presenter hands the loaded comment list to the fragment.
 */
package com.ralnetra.zhendu.ui.fragment.coursecomment;

import com.ralnetra.zhendu.bean.CommentBean;
import com.evledor.baselibrary.base.BaseView;

public interface CourseCommentView extends BaseView{
    void getCommentBean(CommentBean commentBean);
}
