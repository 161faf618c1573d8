/*
 * Lists a course's lessons in a RecyclerView, numbering them from 1, showing each title with one
 * shared label, and posting the lesson's AudioBean when its row is tapped. onCreateViewHolder
 * inflates directory_item_layout, and the ViewHolder finds the row container and three text views
 * once. onBindViewHolder fills them and sets a new click listener on every bind, which replaces
 * the listener left on a recycled row.
 */
package com.ralnetra.zhendu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.CourseDetailBean;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * 课程目录: the lessons of a course with the course's "免费"/"付费" label. A tapped lesson is posted
 * on EventBus; CourseDetaitActivity.GetVideoDetait loads its media.
 */
public class Directorydapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CourseDetailBean.AudioBean> mlist;
    /**
     * One label for every row, set once in the constructor and never changed here.
     */
    private String type;

    public Directorydapter(Context mContext, List<CourseDetailBean.AudioBean> commentBeans, String type) {
        this.mContext = mContext;
        this.mlist = commentBeans;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.directory_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on onCreateViewHolder creating only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        // Adapter positions start at 0, so the first lesson shows "1" and the tenth shows "10".
        viewHolder.tv_directory_num.setText(String.valueOf(position + 1));
        viewHolder.tv_directory_title.setText(mlist.get(position).getTitle());
        viewHolder.tv_directory_type.setText(type);
        // The listener captures this bind's position, so a tap posts the AudioBean at that index
        // of mlist.
        viewHolder.ll_directory_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(mlist.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_directory_all;
        TextView tv_directory_num;
        TextView tv_directory_title;
        TextView tv_directory_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_directory_all = itemView.findViewById(R.id.ll_directory_all);
            tv_directory_num = itemView.findViewById(R.id.tv_directory_num);
            tv_directory_title = itemView.findViewById(R.id.tv_directory_title);
            tv_directory_type = itemView.findViewById(R.id.tv_directory_type);
        }
    }
}
