/*
 * Binds a list of CourseTalentBean items to rows of peope_item_layout. Each row shows a network
 * image loaded through GlideUtil, a title, a type text and a line giving the lesson count and
 * price. onBindViewHolder reads every field from the item at the bound position. Tapping anywhere
 * on the row opens CourseDetaitActivity with the item's id as text and its image value.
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
import com.ralnetra.zhendu.bean.CourseTalentBean;
import com.ralnetra.zhendu.ui.activity.coursedetail.CourseDetaitActivity;
import com.ralnetra.zhendu.util.GlideUtil;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class PeopeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Shared with the caller rather than copied; getItemCount and every bind read it live.
     */
    private List<CourseTalentBean> mlist;

    public PeopeAdapter(Context mContext, List<CourseTalentBean> commentBeans) {
        this.mContext = mContext;
        this.mlist = commentBeans;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.peope_item_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideUtil.setNetWorkImage(viewHolder.iv_peope_img, mlist.get(position).getImg());
        viewHolder.tv_peope_title.setText(mlist.get(position).getTitle());
        viewHolder.tv_peope_text.setText(mlist.get(position).getTypeText());
        // Builds the count, then 课/, then a free or paid label. Only a price string exactly equal
        // to 0.00 gives 免费 (free); any other string, including 0 or 0.0, gives 付费 (paid). For
        // example, classTotal 8 with price 0.00 shows 8课/免费. getPrice must not return null, or
        // this line throws.
        viewHolder.tv_peope_num.setText(mlist.get(position).getClassTotal() + "课/" + (mlist.get(position).getPrice().equals("0.00") ? "免费" : "付费"));
        viewHolder.ll_peope_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The numeric id is passed as text via String.valueOf. position is the index
                // captured when this row was bound.
                CourseDetaitActivity.actionStart(mContext, String.valueOf(mlist.get(position).getId()), mlist.get(position).getImg());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_peope_all;
        ImageView iv_peope_img;
        TextView tv_peope_title;
        TextView tv_peope_text;
        TextView tv_peope_num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_peope_all = itemView.findViewById(R.id.ll_peope_all);
            iv_peope_img = itemView.findViewById(R.id.iv_peope_img);
            tv_peope_title = itemView.findViewById(R.id.tv_peope_title);
            tv_peope_text = itemView.findViewById(R.id.tv_peope_text);
            tv_peope_num = itemView.findViewById(R.id.tv_peope_num);
        }
    }
}
