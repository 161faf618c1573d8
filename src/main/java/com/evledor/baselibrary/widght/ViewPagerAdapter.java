/*
 * Base PagerAdapter that inflates a fresh page view for each position from the subclass's layout
 * and lets the subclass bind its data item. It reports page clicks with the position. Each page
 * view also serves as its own key object, which isViewFromObject and destroyItem rely on.
 */
package com.evledor.baselibrary.widght;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewPagerAdapter<T> extends PagerAdapter {
    protected List<T> mDataList;
    protected Context mContext;
    private OnItemClickListen mOnItemClickListen;

    public ViewPagerAdapter(List<T> dataList, Context context) {
        this.mDataList = dataList;
        this.mContext = context;
    }


    public abstract void onConvertView(final View view, T t);

    public abstract int getLayoutId();

    public interface OnItemClickListen {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListen(OnItemClickListen listen) {
        this.mOnItemClickListen = listen;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for a position.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // No view is reused: each call inflates anew, and destroyItem removes the old one from the
        // container.
        final View view = View.inflate(mContext, getLayoutId(), null);
        onConvertView(view, mDataList.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListen != null) {
                    mOnItemClickListen.onItemClick(view, position);
                }
            }
        });
        container.addView(view);
        return view;
    }
}
