/*
 * Renders each paged friend-circle item. Tapping an item's publish button copies that item's text
 * to the clipboard, shows a toast, then shows a single reused dialog whose callback dismisses it
 * and launches WeChat. Page loading runs through the base class and FriendCirclePresenter.
 */
package com.ralnetra.zhendu.ui.fragment.friendCircle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.FriendCircle;
import com.ralnetra.zhendu.ui.view.PublishFriendCircleDialog;
import com.ralnetra.zhendu.util.GlideUtil;
import com.evledor.baselibrary.base.BaseRecyclerViewFragment;
import com.evledor.baselibrary.recyclerViewHelp.adapter.BaseViewHolder;

/**
 * 朋友圈分享：分页的素材列表；“发朋友圈”复制文字，再由对话框打开微信去粘贴发布
 */
public class FriendCircleFragment extends BaseRecyclerViewFragment<FriendCirclePresenter, FriendCircleView, FriendCircle> {

    private PublishFriendCircleDialog mPublishFriendCircleDialog;

    /**
     * Built once on first use and kept in the field, so later taps reuse the same dialog and
     * callback; show() runs every time.
     */
    private void initPublishFriendCircleDialog() {
        if (mPublishFriendCircleDialog == null) {
            mPublishFriendCircleDialog = new PublishFriendCircleDialog(mActivity);
            mPublishFriendCircleDialog.setCallBack(() -> {
                mPublishFriendCircleDialog.dismiss();
                // 打开微信；没有安装微信时不做任何事
                Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                if (intent != null) {
                    startActivity(intent);
                }
            });
        }
        mPublishFriendCircleDialog.show();
    }

    @Override
    public void convertView(BaseViewHolder holder, FriendCircle friendCircle) {
        holder.setText(R.id.tv_content, friendCircle.getContent());
        holder.setText(R.id.tv_time, friendCircle.getCreate_time());
        GlideUtil.setRoundNetWorkImage(holder.getView(R.id.iv_tp), friendCircle.getImg(), 5);
        holder.setOnClickListener(R.id.tv_fbpyq, view -> {
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copy happens before the dialog opens, so the text is on the clipboard whether or
            // not WeChat is launched.
            cm.setPrimaryClip(ClipData.newPlainText("Label", friendCircle.getContent()));
            showShortToast(R.string.fzcg);
            initPublishFriendCircleDialog();
        });
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_friend_circle;
    }
}
