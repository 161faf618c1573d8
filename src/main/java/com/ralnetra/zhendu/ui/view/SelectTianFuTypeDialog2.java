/*
 * Lets the user pick one talent type and confirm it, either from five fixed image views or from a
 * two-column grid built from a caller-supplied list of type names. Both paths write the chosen
 * title into mType, which the confirm button reads. When initTanlent has filled mTanlentList,
 * confirming saves the type under "tanlentType", sends message 8, shows a toast and dismisses.
 * With an empty list it saves the type and passes it to the OnListen callback instead, and the
 * dialog stays open.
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

public class SelectTianFuTypeDialog2 extends BaseCenterDialog {
    private Context mContext;
    /**
     * Filled only by initTanlent; whether it is empty decides which confirm branch runs.
     */
    private List<Tanlent> mTanlentList = new ArrayList<>();
    /**
     * Title of the current choice; it stays null until a fixed view or a grid item is tapped.
     */
    private String mType;
    private OnListen mOnListen;

    public SelectTianFuTypeDialog2(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void init() {
        super.init();
        //第一次显示关闭，并设置不显示了
        if (SharedUtils.get("isFirstShowTianFuType", true)) {
            SharedUtils.put("isFirstShowTianFuType", false);
            findViewById(R.id.gb).setVisibility(View.GONE);
        }

        findViewById(R.id.jr).setOnClickListener(v -> {
            // Null or empty mType means nothing was tapped yet, so a toast asks for a choice and
            // nothing is saved.
            if (TextUtils.isEmpty(mType)) {
                ToastUtils.showShort(mContext.getApplicationContext(), "必须选择一个天赋类型");
            } else {
                // A non-empty list means grid mode, where the dialog completes the switch itself
                // and closes.
                if (mTanlentList.size() > 0) {
                    SharedUtils.put("tanlentType", mType);
                    MessageManager.getInstance().sendMessage(8);
                    ToastUtils.showShort(mContext, R.string.qhcg);
                    dismiss();
                } else {
                    // With no listener this branch does nothing, not even save the type; with one,
                    // the caller decides when to dismiss.
                    if (null != mOnListen) {
                        SharedUtils.put("tanlentType", mType);
                        mOnListen.onEnsure(mType);
                    }
                }

            }
        });

        findViewById(R.id.iv1).setOnClickListener(v -> {
            // Clears the highlight on all five fixed views first, so only the tapped one shows
            // bg_xztf.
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

    public void setDay(int day) {
        // Shows the number followed by the unit string; day 3 gives "3" plus the text of
        // R.string.tian.
        TextView textView = findViewById(R.id.day);
        textView.setText(day + mContext.getString(R.string.tian));
    }


    //没有剩余天数的情况
    public void setNoLeaveDay() {
        // Hides the remaining-days row, swaps the title and button text, and makes the close
        // button visible even if the first-show check hid it.
        findViewById(R.id.ll_levae_day).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(mContext.getString(R.string.qhndtflx));
        findViewById(R.id.gb).setVisibility(View.VISIBLE);
        ((Button)findViewById(R.id.jr)).setText(mContext.getString(R.string.qrqh));
    }

    public void initTanlent(String[] typeArray) {
        // Once the list is filled, later calls return here, so the grid is built only once per
        // dialog instance; typeArray must not be null.
        if (mTanlentList.size() > 0) return;
        mTanlentList.clear();
        // The five fixed rows are hidden because the grid takes their place.
        findViewById(R.id.rl1).setVisibility(View.GONE);
        findViewById(R.id.rl2).setVisibility(View.GONE);
        findViewById(R.id.rl3).setVisibility(View.GONE);
        findViewById(R.id.rl4).setVisibility(View.GONE);
        findViewById(R.id.rl5).setVisibility(View.GONE);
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

    public void initRecyclerView() {
        GatherRecyclerView view = findViewById(R.id.mGatherRecyclerView);
        view.setVisibility(View.VISIBLE);
        view.setDataList(mTanlentList)
                .setRecyclerViewType(GatherRecyclerView.RecyclerView_g)
                .setColumn(2)
                .setItemLayoutId(R.layout.item_tanlent)
                .setConvertView((holder, o) -> {
                    Tanlent bean = (Tanlent) o;
                    holder.setImageResource(R.id.iv1, bean.getImg());
                    holder.setText(R.id.tv1, bean.getTitle());
                    holder.setText(R.id.tv2, bean.getTitle1());

                    // Both branches set the background, so a reused row always matches its bean's
                    // select flag.
                    if (bean.isSelect()){
                        holder.setBackgroundRes(R.id.iv1, R.drawable.bg_xztf);
                    }else {
                        holder.setBackgroundRes(R.id.iv1, 0);
                    }

                })
                .setItemClickListen((v, position, o) -> {
                    final Tanlent bean = (Tanlent) o;
                    mType = bean.getTitle();
                    // All flags are cleared before the tapped bean is set, so at most one item is
                    // selected; the grid is then redrawn.
                    for (int i = 0; i < mTanlentList.size(); i++) {
                        mTanlentList.get(i).setSelect(false);
                    }
                    bean.setSelect(true);
                    view.notifyDataChange();
                }).build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_tianfu_type;
    }

    @Override
    public boolean isCanCanceledOnTouchOutside() {
        return false;
    }

    public void setOnSelect(OnListen listen){
        mOnListen = listen;
    }

    public interface OnListen{
        void onEnsure(String type);
    }

}
