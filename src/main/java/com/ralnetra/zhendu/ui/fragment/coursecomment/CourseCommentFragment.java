/*
 * Lists the comments for one id and lets the user post a new one. getInstance stores the id in the
 * arguments under "id", and init loads the list through the presenter and wires up the send
 * button. A successful post makes the presenter reload the list, which arrives again in
 * getCommentBean.
 */
package com.ralnetra.zhendu.ui.fragment.coursecomment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.adapter.CommentAdapter;
import com.ralnetra.zhendu.bean.CommentBean;
import com.evledor.baselibrary.base.BaseFragment;

public class CourseCommentFragment extends BaseFragment<CourseCommentPresenter,CourseCommentView> implements CourseCommentView{
    @BindView(R.id.rv_people)
    RecyclerView rv_people;
    @BindView(R.id.et_comment_text)
    EditText et_comment_text;
    @BindView(R.id.tv_comment_ok)
    TextView tv_comment_ok;
    /**
     * Callers must create the fragment with this factory, because init reads the id back from the
     * arguments.
     */
    public static CourseCommentFragment getInstance(String orderid){
        CourseCommentFragment courseCommentFragment = new CourseCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",orderid);
        courseCommentFragment.setArguments(bundle);
        return courseCommentFragment;
    }
    @Override
    public int attachLayoutRes() {
        return R.layout.comment_fragment_layout;
    }

    @Override
    public void init() {
        mPresenter.getCoursedetail(getArguments().getString("id"));

        tv_comment_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去评论
                if(et_comment_text.getText().toString().trim().equals("")){
                    Toast.makeText(mActivity,"请输入评论内容",Toast.LENGTH_SHORT).show();
                }else{
                    mPresenter.sendDocomment(getArguments().getString("id"),et_comment_text.getText().toString());
                }

            }
        });

    }

    @Override
    public void getCommentBean(CommentBean commentBean) {
        // The input is cleared on every load, including the reload after a successful post. A new
        // adapter and layout manager are set each time.
        et_comment_text.setText("");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        CommentAdapter commentAdapter = new CommentAdapter(mActivity,commentBean.getList());
        rv_people.setLayoutManager(layoutManager);
        rv_people.setAdapter(commentAdapter);
    }
}
