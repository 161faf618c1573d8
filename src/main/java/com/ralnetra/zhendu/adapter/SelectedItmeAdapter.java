/*
 * Binds a category's CourseBean list to rows of selected_item_layout. Each row shows a network
 * image, a title and a line giving the lesson count and price, while the description view stays
 * hidden. The constructor stores the context and list, and onBindViewHolder reads each field from
 * the item at the bound position. Tapping a row opens CourseDetaitActivity with the course id as
 * text and its image value.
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

public class SelectedItmeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference; item count and binding follow whatever the caller's list holds at the
     * time.
     */
    private List<CoursBean.ClassifyBean.CourseBean> mlist;

    public SelectedItmeAdapter(Context mContext, List<CoursBean.ClassifyBean.CourseBean> commentBeans) {
        this.mContext = mContext;
        this.mlist = commentBeans;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.selected_item_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideUtil.setNetWorkImage(viewHolder.iv_re_img, mlist.get(position).getImg());
        viewHolder.tv_re_title.setText(mlist.get(position).getTitle());
        // Hidden on every bind, so no row from this adapter ever shows a description, even though
        // the layout includes the view.
        viewHolder.tv_re_dese.setVisibility(View.GONE);
        // Unlike the talent list, there is no slash between count and label. classTotal 5 with
        // price 0.00 gives 5课免费, and price 19.90 gives 5课付费. Only the exact string 0.00 counts as
        // free, and a null price throws here.
        viewHolder.tv_moeny_text.setText(mlist.get(position).getClassTotal() + "课" + (mlist.get(position).getPrice().equals("0.00") ? "免费" : "付费"));
        viewHolder.ll_re_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, matching the row the user sees unless
                // the list changed without a rebind.
                CourseDetaitActivity.actionStart(mContext, String.valueOf(mlist.get(position).getId()), mlist.get(position).getImg());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_re_img;
        TextView tv_re_title;
        TextView tv_re_dese;
        TextView tv_moeny_text;
        LinearLayout ll_re_all;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_re_img = itemView.findViewById(R.id.iv_re_img);
            tv_re_title = itemView.findViewById(R.id.tv_re_title);
            tv_re_dese = itemView.findViewById(R.id.tv_re_dese);
            tv_moeny_text = itemView.findViewById(R.id.tv_moeny_text);
            ll_re_all = itemView.findViewById(R.id.ll_re_all);
        }
    }
}
