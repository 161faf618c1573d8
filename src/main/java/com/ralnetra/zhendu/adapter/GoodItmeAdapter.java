/*
 * Shows course cards in a RecyclerView from a list of CourseBean. onCreateViewHolder inflates
 * good_item_layout, and the ViewHolder finds the card container, cover and two text views once.
 * onBindViewHolder loads the cover, sets the title and a lesson-count line, and wires a tap to
 * CourseDetaitActivity.actionStart. HorItmeAdapter reuses all of this unchanged.
 */
package com.ralnetra.zhendu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.CoursBean;
import com.ralnetra.zhendu.ui.activity.coursedetail.CourseDetaitActivity;
import com.ralnetra.zhendu.util.GlideUtil;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * 推荐课程: tiles of the recommended courses (cover, title, "N课免费|付费"); a tap opens the course.
 */
public class GoodItmeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference and never changed here; getItemCount reads its size.
     */
    private List<CoursBean.ClassifyBean.CourseBean> mlist;

    public GoodItmeAdapter(Context mContext, List<CoursBean.ClassifyBean.CourseBean> commentBeans) {
        this.mContext = mContext;
        this.mlist = commentBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.good_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // For classTotal 12 and price "0.00" the count line reads "12课免费"; any other price text,
        // including "0" or "0.0", reads "12课付费" because the check is an exact string match.
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideUtil.setRoundNetWorkImage(viewHolder.iv_good_img, mlist.get(position).getImg(), 5);
        viewHolder.tv_good_title.setText(mlist.get(position).getTitle());
        // 价格为0.00即免费
        viewHolder.tv_good_num.setText(mlist.get(position).getClassTotal() + "课" + (mlist.get(position).getPrice().equals("0.00") ? "免费" : "付费"));
        // The tap passes the course id as text, so 57 becomes "57", together with the cover URL,
        // both read from the entry at this bind's position.
        viewHolder.ll_good_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseDetaitActivity.actionStart(mContext, String.valueOf(mlist.get(position).getId()), mlist.get(position).getImg());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_good_all;
        ImageView iv_good_img;
        TextView tv_good_title;
        TextView tv_good_num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_good_all = itemView.findViewById(R.id.ll_good_all);
            iv_good_img = itemView.findViewById(R.id.iv_good_img);
            tv_good_title = itemView.findViewById(R.id.tv_good_title);
            tv_good_num = itemView.findViewById(R.id.tv_good_num);
        }
    }
}
