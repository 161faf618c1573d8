/*
 * Lists archives in a RecyclerView: each row shows the identity, name and face status of the
 * ArchivesBean at that position. The adapter uses the list it was given, so callers change that
 * list and then notify the adapter.
 */
package com.ralnetra.zhendu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.ArchivesBean;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * 我的档案: each archive with who it is (identity 1 家长, otherwise 孩子), the name and whether its
 * face is recorded (baidu_face_status -1 未录入, 2 录入失败).
 */
public class ArchivesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ArchivesBean> mlist;

    public ArchivesAdapter(Context mContext, List<ArchivesBean> commentBeans) {
        this.mContext = mContext;
        // Kept by reference, not copied.
        this.mlist = commentBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.archives_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        ArchivesBean archives = mlist.get(position);
        // Identity 1 shows 家长; every other value, including 0 or unknown codes, shows 孩子.
        viewHolder.tv_archives_identity.setText(archives.getIdentity() == 1 ? "家长" : "孩子");
        viewHolder.tv_archives_name.setText(archives.getName());
        // Only -1 and 2 get their own text; any other status, such as 0 or 1, is shown as
        // recorded.
        if (archives.getBaidu_face_status() == -1) {
            viewHolder.tv_archives_face.setText("人脸未录入");
        } else if (archives.getBaidu_face_status() == 2) {
            viewHolder.tv_archives_face.setText("人脸录入失败");
        } else {
            viewHolder.tv_archives_face.setText("人脸已录入");
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Looks up the three text views once per row view, so binding does not search the view tree
     * each time.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_archives_identity;
        TextView tv_archives_name;
        TextView tv_archives_face;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_archives_identity = itemView.findViewById(R.id.tv_archives_identity);
            tv_archives_name = itemView.findViewById(R.id.tv_archives_name);
            tv_archives_face = itemView.findViewById(R.id.tv_archives_face);
        }
    }
}
