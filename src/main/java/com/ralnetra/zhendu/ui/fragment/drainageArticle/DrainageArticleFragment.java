/*
 * Lists drainage articles in a paged list and lets each one be opened or shared. The base recycler
 * fragment drives loading through DrainageArticlePresentrer, and convertView fills each row.
 * Tapping a row opens the article's content in WebViewActivity. A row's share button fills and
 * shows a single ShareArticleDialog that all rows reuse. The WeiXin helper is set up in init and
 * torn down only when the activity is finishing.
 */
package com.ralnetra.zhendu.ui.fragment.drainageArticle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ralnetra.compontWeiXin.WeiXin;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.DrainageArticle;
import com.ralnetra.zhendu.ui.view.ShareArticleDialog;
import com.ralnetra.zhendu.util.GlideUtil;
import com.evledor.baselibrary.base.BaseRecyclerViewFragment;
import com.evledor.baselibrary.recyclerViewHelp.adapter.BaseViewHolder;
import com.evledor.baselibrary.util.BitmapUtils;
import com.evledor.compontwebview.ui.activity.WebViewActivity;

public class DrainageArticleFragment  extends BaseRecyclerViewFragment<DrainageArticlePresentrer, DrainageArticleView, DrainageArticle> {

    /**
     * Created on the first share and then kept, so every row shares this one dialog instance.
     */
    private ShareArticleDialog mShareArticleDialog;
    @Override
    public void init() {
        super.init();
        // Sets up the WeiXin helper before the list is shown, so it is ready before any share
        // button can be tapped.
        WeiXin.init(mActivity, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause that does not end the activity keeps the WeiXin helper alive for the next share.
        if(mActivity.isFinishing()){
            WeiXin.destoryWeiXin();
        }
    }

    private void initShareArticleDialog(final String title,final String content,final String url,final Bitmap bitmap) {
        if (mShareArticleDialog == null) {
            mShareArticleDialog = new ShareArticleDialog(mActivity);
        }
        // The callback is replaced on every call so it shares the article that was tapped
        mShareArticleDialog.setCallBack(new ShareArticleDialog.CallBack() {
            @Override
            public void wx() {
                WeiXin.shareUrl(WeiXin.friend,title,content,bitmap,url);
            }

            @Override
            public void pyq() {
                WeiXin.shareUrl(WeiXin.weixin,title,content,bitmap,url);
            }

            @Override
            public void copy() {
                // Puts the article URL, not its title or text, on the clipboard as plain text,
                // then confirms with a toast.
                ClipboardManager cm = (ClipboardManager)mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", url);
                cm.setPrimaryClip(mClipData);
                showShortToast(R.string.fzcg);
            }
        });
        mShareArticleDialog.show();
    }

    @Override
    public void onViewItemClick(View view, int position) {
        super.onViewItemClick(view, position);
        // position indexes mDataList directly, so it must match the order of the data the adapter
        // shows.
        DrainageArticle article = mDataList.get(position);
        WebViewActivity.startWebView(mActivity, article.getTitle(),article.getContent());
    }



    @Override
    public void convertView(BaseViewHolder holder, DrainageArticle article){
        GlideUtil.setRoundNetWorkImage(holder.getView(R.id.iv_tp), article.getImg(), 5);
        holder.setText(R.id.tv_title, article.getTitle());
        // The click count is followed by a localised suffix string, so for example 12 clicks shows
        // as "12" plus that suffix.
        holder.setText(R.id.tv_num, article.getClicks()+mActivity.getString(R.string.cll));
        holder.setText(R.id.tv_time, article.getCreate_time());
        holder.setOnClickListener(R.id.rl_fxwz, view -> {
            // The thumbnail is captured from the row's image view at the moment of the tap, so the
            // share uses whatever image has loaded by then.
            Bitmap bitmap=BitmapUtils.getViewBitmap(holder.getView(R.id.iv_tp));
            initShareArticleDialog(article.getTitle(),getString(R.string.fxnr),article.getUrl(),bitmap);

            // These calls come after initShareArticleDialog, which has already called show, so
            // they update a dialog that is already open.
            mShareArticleDialog.setWebView(article.getContent());
            mShareArticleDialog.setTitle(article.getTitle());
        });
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_drainage_article;
    }
}
