/*
 * Centered, non-cancelable dialog for picking one of five types, kept in mType as one of the type
 * strings. With no list, five fixed image views act as the choices and confirming calls
 * OnListen.onEnsure. After initTanlent, a two-column GatherRecyclerView replaces them, and
 * confirming saves the choice to tanlentType, sends message 8 and closes the dialog. setDay and
 * setNoLeaveDay adjust the header, and gb is the close button, which cancels.
 */
package com.ralnetra.zhendu.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.Tanlent;
import com.evledor.baselibrary.util.MessageManager;
import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.baselibrary.util.ToastUtils;
import com.evledor.baselibrary.widght.GatherRecyclerView;
import com.evledor.compontdialog.base.BaseCenterDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectTianFuTypeDialog extends BaseCenterDialog {
    /**
     * The selected type. It is null until the user taps a choice, and confirming while it is empty
     * only shows a toast.
     */
    private String mType;
    private OnListen mOnListen;
    /**
     * A non-empty list switches both the layout, from the fixed views to the grid, and what the
     * confirm button does.
     */
    private List<Tanlent> mTanlentList = new ArrayList<>();
    private Context mContext;

    public SelectTianFuTypeDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void init() {
        super.init();
        // On the first init only, the flag is flipped and the close button hidden, so the first
        // display forces a choice. Later displays keep gb as the layout defines it.
        if (SharedUtils.get("isFirstShowTianFuType", true)) {
            SharedUtils.put("isFirstShowTianFuType", false);
            findViewById(R.id.gb).setVisibility(View.GONE);
        }
        findViewById(R.id.jr).setOnClickListener(v -> {
            if (TextUtils.isEmpty(mType)) {
                ToastUtils.showShort(mContext.getApplicationContext(), "必须选择一个天赋类型");
            } else {
                // With a list, the choice is stored and the dialog closes here. Without one, the
                // choice goes to OnListen and the dialog stays open, so the listener must dismiss
                // it; with no listener, the tap does nothing.
                if (mTanlentList.size() > 0) {
                    SharedUtils.put("tanlentType", mType);
                    MessageManager.getInstance().sendMessage(8);
                    ToastUtils.showShort(mContext, R.string.qhcg);
                    dismiss();
                } else {
                    if (mOnListen != null)
                        mOnListen.onEnsure(mType);
                }
            }
        });
        // Each fixed choice first clears all five highlights, so only the tapped view keeps
        // bg_xztf, then records its type.
        findViewById(R.id.iv1).setOnClickListener(v -> {
            initIvs();
            findViewById(R.id.iv1).setBackgroundResource(R.drawable.bg_xztf);
            mType = "思者";
        });
        findViewById(R.id.iv2).setOnClickListener(v -> {
            initIvs();
            findViewById(R.id.iv2).setBackgroundResource(R.drawable.bg_xztf);
            mType = "学者";
        });
        findViewById(R.id.iv3).setOnClickListener(v -> {
            initIvs();
            findViewById(R.id.iv3).setBackgroundResource(R.drawable.bg_xztf);
            mType = "赢者";
        });
        findViewById(R.id.iv4).setOnClickListener(v -> {
            initIvs();
            findViewById(R.id.iv4).setBackgroundResource(R.drawable.bg_xztf);
            mType = "行者";
        });
        findViewById(R.id.iv5).setOnClickListener(v -> {
            initIvs();
            findViewById(R.id.iv5).setBackgroundResource(R.drawable.bg_xztf);
            mType = "德者";
        });
        findViewById(R.id.gb).setOnClickListener(v -> {
            cancel();
        });
    }

    private void initIvs() {
        findViewById(R.id.iv1).setBackgroundResource(0);
        findViewById(R.id.iv2).setBackgroundResource(0);
        findViewById(R.id.iv3).setBackgroundResource(0);
        findViewById(R.id.iv4).setBackgroundResource(0);
        findViewById(R.id.iv5).setBackgroundResource(0);
    }

    /**
     * Shows the day count followed by the tian string; for example, 3 shows "3" plus that string.
     */
    public void setDay(int day) {
        ((TextView) findViewById(R.id.day)).setText(day + mContext.getString(R.string.tian));
    }

    /**
     * Hides the leave day row, swaps the title and button text, and shows gb again, undoing the
     * hide done on the first init.
     */
    public void setNoLeaveDay() {
        findViewById(R.id.ll_levae_day).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(mContext.getString(R.string.qhndtflx));
        findViewById(R.id.gb).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.jr)).setText(mContext.getString(R.string.qrqh));
    }

    /**
     * 初始化天赋类型
     */
    public void initTanlent(String[] typeArray) {

        // Only the first call builds the list; later calls return at once even with a different
        // array. The clear below therefore only ever runs on an empty list.
        if (mTanlentList.size() > 0)
            return;
        mTanlentList.clear();

        // Hides the five fixed choices, so only the grid is shown.
        findViewById(R.id.rl1).setVisibility(View.GONE);
        findViewById(R.id.rl2).setVisibility(View.GONE);
        findViewById(R.id.rl3).setVisibility(View.GONE);
        findViewById(R.id.rl4).setVisibility(View.GONE);
        findViewById(R.id.rl5).setVisibility(View.GONE);
        // Each entry adds one item in array order, and duplicates are kept. Any string other than
        // the first four becomes 德者; for example, {"学者", "x"} gives 学者 then 德者.
        for (int i = 0; i < typeArray.length; i++) {
            if (typeArray[i].equals("思者")) {
                mTanlentList.add(new Tanlent("思者", "si", R.drawable.zhendux01));
            } else if (typeArray[i].equals("学者")) {
                mTanlentList.add(new Tanlent("学者", "xue", R.drawable.zhendux02));
            } else if (typeArray[i].equals("赢者")) {
                mTanlentList.add(new Tanlent("赢者", "ying", R.drawable.zhendux03));
            } else if (typeArray[i].equals("行者")) {
                mTanlentList.add(new Tanlent("行者", "xing", R.drawable.zhendux04));
            } else {
                mTanlentList.add(new Tanlent("德者", "de", R.drawable.zhendux05));
            }
        }
        initRecyclerView();
    }

    /**
     * Builds the grid from mTanlentList; initTanlent calls it once the list is filled.
     */
    public void initRecyclerView() {
        GatherRecyclerView mGatherRecyclerView = findViewById(R.id.mGatherRecyclerView);
        mGatherRecyclerView.setVisibility(View.VISIBLE);
        mGatherRecyclerView.setDataList(mTanlentList)
                .setRecyclerViewType(GatherRecyclerView.RecyclerView_g)
                .setColumn(2)
                .setItemLayoutId(R.layout.item_tanlent)
                .setConvertView((v, t) -> {
                    Tanlent mTanlent = (Tanlent) t;
                    v.setImageResource(R.id.iv1, mTanlent.getImg());
                    v.setText(R.id.tv1, mTanlent.getTitle());
                    v.setText(R.id.tv2, mTanlent.getTitle1());
                    // The highlight follows each item's select flag, so rebinding after
                    // notifyDataChange moves it to the new choice.
                    if (mTanlent.isSelect())
                        v.setBackgroundRes(R.id.iv1, R.drawable.bg_xztf);
                    else
                        v.setBackgroundRes(R.id.iv1, 0);
                }).setItemClickListen((v, position, t) -> {
            Tanlent tanlent = (Tanlent) t;
            mType = tanlent.getTitle();
            // Clears every item and then marks the tapped one, so at most one is selected before
            // the grid redraws.
            for (int i = 0; i < mTanlentList.size(); i++)
                mTanlentList.get(i).setSelect(false);
            tanlent.setSelect(true);
            mGatherRecyclerView.notifyDataChange();
        }).build();
    }

    public void setOnSelect(OnListen onSelect) {
        this.mOnListen = onSelect;
    }

    /**
     * Only hides gb; passing true leaves its current visibility unchanged.
     */
    public void iiShowBack(boolean isShow) {
        if (!isShow) findViewById(R.id.gb).setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_tianfu_type;
    }

    @Override
    public boolean isCanCanceledOnTouchOutside() {
        return false;
    }

    public interface OnListen {
        void onEnsure(String type);
    }
}
