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
 * The courses of one category inside a HorListAdapter row; a tap opens the course.
 */
public class HorItmeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CoursBean.ClassifyBean.CourseBean> mlist;

    public HorItmeAdapter(Context mContext, List<CoursBean.ClassifyBean.CourseBean> commentBeans) {
        this.mContext = mContext;
        this.mlist = commentBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.hor_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideUtil.setRoundNetWorkImage(viewHolder.iv_hor_img, mlist.get(position).getImg(), 5);
        viewHolder.tv_hor_item_title.setText(mlist.get(position).getTitle());
        // 价格为0.00即免费
        viewHolder.tv_hor_item_num.setText(mlist.get(position).getClassTotal() + "课" + (mlist.get(position).getPrice().equals("0.00") ? "免费" : "付费"));
        viewHolder.ll_hor_item_all.setOnClickListener(new View.OnClickListener() {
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
        LinearLayout ll_hor_item_all;
        ImageView iv_hor_img;
        TextView tv_hor_item_title;
        TextView tv_hor_item_num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_hor_item_all = itemView.findViewById(R.id.ll_hor_item_all);
            iv_hor_img = itemView.findViewById(R.id.iv_hor_img);
            tv_hor_item_title = itemView.findViewById(R.id.tv_hor_item_title);
            tv_hor_item_num = itemView.findViewById(R.id.tv_hor_item_num);
        }
    }
}
