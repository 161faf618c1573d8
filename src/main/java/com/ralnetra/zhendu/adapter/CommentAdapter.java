/*
 * Shows a list of comments in a RecyclerView. The constructor keeps the caller's list, and
 * onCreateViewHolder inflates comment_item_layout into a ViewHolder that looks up its four views
 * once. onBindViewHolder then copies the avatar URL, nickname, time and text of the entry at the
 * given position into those views. Because the list is held by reference, edits the caller makes
 * to it appear once the adapter is notified.
 */
package com.ralnetra.zhendu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.CommentBean;
import com.ralnetra.zhendu.util.GlideUtil;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * 课程评论: avatar, nickname, time and text of each comment.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held, not copied, and it must be non-null because getItemCount reads its size.
     */
    private List<CommentBean.ListBean> mlist;

    public CommentAdapter(Context mContext, List<CommentBean.ListBean> commentBeans) {
        this.mContext = mContext;
        this.mlist = commentBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.comment_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on onCreateViewHolder creating only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideUtil.setRoundNetWorkImage(viewHolder.iv_comment_head, mlist.get(position).getHeadimgurl(), 200);
        viewHolder.tv_comment_name.setText(mlist.get(position).getNickname());
        viewHolder.tv_comment_time.setText(mlist.get(position).getCreate_time());
        viewHolder.tv_comment_content.setText(mlist.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_comment_head;
        TextView tv_comment_name;
        TextView tv_comment_time;
        TextView tv_comment_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_comment_head = itemView.findViewById(R.id.iv_comment_head);
            tv_comment_name = itemView.findViewById(R.id.tv_comment_name);
            tv_comment_time = itemView.findViewById(R.id.tv_comment_time);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
        }
    }
}
