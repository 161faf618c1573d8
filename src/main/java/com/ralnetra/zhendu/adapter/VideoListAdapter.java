/*
 * Binds a course's lesson list to rows of video_vip_item and marks the row whose id equals the id
 * given at construction. Each row shows the lesson subtitle and a status icon chosen from the lock
 * value. Only a matching row with lock 0 gets the shape_video_bg background and the 播放中 (playing)
 * label. Tapping a row passes that lesson's title, subtitle and desc to the SetTitle callback. The
 * highlighted id is set only in the constructor, so moving the highlight requires a new adapter.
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

import com.bumptech.glide.Glide;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.AddVipVideoBase;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private SetTitle setTitle;

    /**
     * Implemented by the host to receive the clicked lesson's title, subtitle and desc; it is
     * called from the row's click listener on the main thread.
     */
    public interface SetTitle {
        void SetTitle(String title, String subtitle, String desc);
    }

    private List<AddVipVideoBase.DataBean.CourseListsBean> bookListBase;
    /**
     * Id of the lesson to highlight, compared against each item's getId() during binding.
     */
    private int id;

    public VideoListAdapter(Context mContext, List<AddVipVideoBase.DataBean.CourseListsBean> commentBeans, SetTitle setTitle, int id) {
        this.mContext = mContext;
        this.bookListBase = commentBeans;
        this.setTitle = setTitle;
        this.id = id;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.video_vip_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.ll_video_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setTitle is called without a null check, so a non-null callback must be passed
                // to the constructor for clicks to work.
                setTitle.SetTitle(bookListBase.get(position).getTitle(), bookListBase.get(position).getSubtitle(), bookListBase.get(position).getDesc());
            }
        });
        // The row text is the subtitle; the title and desc only reach the host through the click
        // callback.
        viewHolder.tv_video_title.setText(bookListBase.get(position).getSubtitle());

        Integer videoBofanImg = R.drawable.video_bofang;
        Integer videoSuozhutImg = R.drawable.video_suozhu;
        Integer videoBofanzhongImg = R.drawable.video_bofanzhon;

        // There are three outcomes. A matching id with lock 0 is highlighted with the
        // video_bofanzhon icon, lock 1 shows video_suozhu, and any other lock value shows
        // video_bofang. With id 7, item 7 with lock 0 is highlighted, items 7 and 3 with lock 1
        // get video_suozhu on shape_video_bg1, and item 3 with lock 0 gets video_bofang.
        if (id == bookListBase.get(position).getId()) {
            if (bookListBase.get(position).getLock() == 0) {
                viewHolder.ll_video_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_video_bg));
                Glide.with(mContext).load(videoBofanzhongImg)
                        .into(viewHolder.iv_video_img);
                viewHolder.tv_video_zhuantai.setText("播放中");
            } else {
                if (bookListBase.get(position).getLock() == 1) {
                    Glide.with(mContext).load(videoSuozhutImg)
                            .into(viewHolder.iv_video_img);
                } else {
                    Glide.with(mContext).load(videoBofanImg)
                            .into(viewHolder.iv_video_img);
                }
                // Every branch resets both the label and the background because rows are recycled;
                // otherwise a holder that last showed the playing lesson would keep its 播放中 label
                // and highlight.
                viewHolder.tv_video_zhuantai.setText("");
                viewHolder.ll_video_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_video_bg1));
            }
        } else {
            // A non-matching row ignores lock 0 versus other values, so it is never highlighted
            // whatever its lock.
            if (bookListBase.get(position).getLock() == 1) {
                Glide.with(mContext).load(videoSuozhutImg)
                        .into(viewHolder.iv_video_img);
            } else {
                Glide.with(mContext).load(videoBofanImg)
                        .into(viewHolder.iv_video_img);
            }

            viewHolder.tv_video_zhuantai.setText("");
            viewHolder.ll_video_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_video_bg1));
        }
    }

    @Override
    public int getItemCount() {
        return bookListBase.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_video_all;
        ImageView iv_video_img;
        TextView tv_video_title;
        TextView tv_video_zhuantai;
        LinearLayout ll_video_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_video_all = itemView.findViewById(R.id.ll_video_all);
            iv_video_img = itemView.findViewById(R.id.iv_video_img);
            tv_video_title = itemView.findViewById(R.id.tv_video_title);
            tv_video_zhuantai = itemView.findViewById(R.id.tv_video_zhuantai);
            ll_video_bg = itemView.findViewById(R.id.ll_video_bg);
        }
    }

}
