/*
 * Configures a RecyclerView through chained setters and then build. build checks the settings and
 * wraps the item layout and a bind callback in a BaseQuickAdapter. It then applies the layout
 * chosen by the type constant via RecyclerViewHelper, loads the data list, and hooks a click
 * listener that also passes the clicked item. Setters only store values, so nothing takes effect
 * until build runs, and anything using mAdapter needs build first.
 */
package com.evledor.baselibrary.widght;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evledor.baselibrary.recyclerViewHelp.adapter.BaseQuickAdapter;
import com.evledor.baselibrary.recyclerViewHelp.adapter.BaseViewHolder;
import com.evledor.baselibrary.recyclerViewHelp.helper.RecyclerViewHelper;

import java.util.List;

public class GatherRecyclerView<T> extends RecyclerView {
    /**
     * Type constants 0 to 3 each select one RecyclerViewHelper init call in build; the default is
     * RecyclerView_h.
     */
    public static final int RecyclerView_v=0;
    public static final int RecyclerView_h=1;
    public static final int RecyclerView_g=2;
    public static final int RecyclerView_sv=3;
    protected int mRecyclerViewType = RecyclerView_h;
    /**
     * Used only by the RecyclerView_g and RecyclerView_sv layouts.
     */
    protected int mColumn=3;
    protected int mItemLayoutId;
    protected List<T> mDataList;
    public BaseQuickAdapter<T> mAdapter;
    protected Context mContext;
    private ConvertCallBack<T>  mConvertCallBack;
    private ItemClickListen<T>  mItemClickListen;

    public GatherRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    public GatherRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GatherRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
    }

    public GatherRecyclerView setItemLayoutId(int itemLayoutId){
        this.mItemLayoutId=itemLayoutId;
        return this;
    }


    public GatherRecyclerView setConvertView(ConvertCallBack callBack){
        this.mConvertCallBack = callBack;
        return this;
    }

    public GatherRecyclerView setDataList(List<T> mDataList){
        this.mDataList = mDataList;
        return this;
    }

    public GatherRecyclerView setRecyclerViewType(int type){
        this.mRecyclerViewType = type;
        return this;
    }

    public GatherRecyclerView setColumn(int mColumn){
        this.mColumn=mColumn;
        return this;
    }


    public GatherRecyclerView setItemClickListen(ItemClickListen listen){
        this.mItemClickListen=listen;
        return this;
    }

    /**
     * Failures are thrown as Error, not Exception, so a catch of Exception does not stop them.
     */
    public void build() {
        if (mItemLayoutId == 0) {
            throw new Error("ItemLayoutId不可为空");
        }

        if (mConvertCallBack==null){
            throw new Error("ConvertCallBack");
        }
        if (mDataList==null){
            throw new Error("数据DataList不可为空");
        }
        // A column count of 0 is rejected only for RecyclerView_sv and type value 4.
        if (mRecyclerViewType==RecyclerView_sv||mRecyclerViewType==4){
            if (mColumn==0){
                throw new Error("Column不可以为0");
            }
        }


        mAdapter = new BaseQuickAdapter<T>(mContext) {
            @Override
            protected int attachLayoutRes() {
                return mItemLayoutId;
            }

            @Override
            protected void convert(BaseViewHolder helper, T item) {
                // build already refuses a null callback, but setConvertView can clear it later. In
                // that case items bind nothing instead of throwing.
                if (mConvertCallBack!=null){
                    mConvertCallBack.convert(helper,item);
                }
            }
        };
        // There is no default branch, so any other type value, including 4, gets no helper call,
        // though the adapter is still filled.
        switch (mRecyclerViewType){
            case RecyclerView_g:
                RecyclerViewHelper.initRecyclerViewG(mContext,this,mAdapter,mColumn);
                break;
            case RecyclerView_h:
                RecyclerViewHelper.initRecyclerViewH(mContext,this,mAdapter);
                break;
            case RecyclerView_v:
                RecyclerViewHelper.initRecyclerViewV(mContext,this,mAdapter);
                break;
            case RecyclerView_sv:
                RecyclerViewHelper.initRecyclerViewSV(mContext,this,mAdapter,mColumn);
                break;
        }
        mAdapter.updateItems(mDataList);
        if (mItemClickListen!=null){
            // The item is looked up from mDataList at click time, so it follows the list's current
            // contents at that position.
            mAdapter.setOnItemClickListener(((view, position) ->mItemClickListen.click(view,position,mDataList.get(position))));
        }
    }

    /**
     * Requires build to have run, since mAdapter is null before that.
     */
    public void notifyDataChange() {
        mAdapter.notifyDataSetChanged();
    }


    public interface ConvertCallBack<T>{
        void convert(BaseViewHolder viewHolder, T t);
    }

    public interface ItemClickListen<T>{
        void click(View view, int position, T t);
    }
}
