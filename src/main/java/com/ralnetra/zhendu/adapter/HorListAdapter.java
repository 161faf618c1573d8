/*
 * Binds a list of course categories to vertical rows, each showing the category title, its course
 * count and a nested horizontal list of that category's courses. The caller passes the context and
 * list once at construction. onCreateViewHolder inflates hot_item_layout, and onBindViewHolder
 * fills it and hands the category's course list to a HorItmeAdapter. Tapping a row's look-all view
 * opens SelectedActivity with that category's title.
 */
package com.ralnetra.zhendu.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.CoursBean;
import com.ralnetra.zhendu.ui.activity.selected.SelectedActivity;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class HorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied; getItemCount and binding read it directly, so the caller's
     * later edits appear only after a notify call.
     */
    private List<CoursBean.ClassifyBean> mlist;

    public HorListAdapter(Context mContext, List<CoursBean.ClassifyBean> commentBeans) {
        this.mContext = mContext;
        this.mlist = commentBeans;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.hot_item_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_hor_title.setText(mlist.get(position).getTitle());
        // For a classTotal of 12 this shows 共12门课, which reads "12 courses in total".
        viewHolder.tv_hor_num.setText("共" + mlist.get(position).getClassTotal() + "门课");
        viewHolder.tv_hor_look_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final parameter captured at bind time, so the click uses the
                // index the row had when it was last bound.
                SelectedActivity.actionStart(mContext,mlist.get(position).getTitle());
            }
        });
        // 布局管理器（横向）
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // 装载适配器
        HorItmeAdapter horItmeAdapter = new HorItmeAdapter(mContext, mlist.get(position).getCourse());
        // A fresh layout manager and inner adapter are set on every bind because the holder is
        // recycled across categories; reusing the old adapter would show the previous category's
        // courses.
        viewHolder.rv_hor_list.setLayoutManager(layoutManager);
        viewHolder.rv_hor_list.setAdapter(horItmeAdapter);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_hor_title;
        TextView tv_hor_num;
        RecyclerView rv_hor_list;
        TextView tv_hor_look_all;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_hor_title = itemView.findViewById(R.id.tv_hor_title);
            tv_hor_num = itemView.findViewById(R.id.tv_hor_num);
            rv_hor_list = itemView.findViewById(R.id.rv_hor_list);
            tv_hor_look_all = itemView.findViewById(R.id.tv_hor_look_all);
        }
    }
}
