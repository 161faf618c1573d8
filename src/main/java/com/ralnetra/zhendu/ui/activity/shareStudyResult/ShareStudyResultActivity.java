/*
 * Builds a shareable study report that compares two dates and can save it as an image. init reads
 * the two dates and two scores from the intent and asks the presenter to compare the dates.
 * onCompare then fills the names, avatars, scores, progress bars and a QR code. onError closes the
 * screen. Tapping the save button swaps the button for the QR area and captures the root view one
 * second later.
 */
package com.ralnetra.zhendu.ui.activity.shareStudyResult;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.OnClick;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.StudyResult;
import com.ralnetra.zhendu.util.BitmapUtil;
import com.ralnetra.zhendu.util.GlideUtil;
import com.evledor.baselibrary.base.BaseActivity;
import com.evledor.baselibrary.util.SharedUtils;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ShareStudyResultActivity extends BaseActivity<ShareStudyResultPresenter, ShareStudyResultView> implements ShareStudyResultView {

    /**
     * Intent extra keys, and callers should supply all four as strings. The two score values are
     * read into fields but are not shown by this screen.
     */
    public static final String currDate = "currDate";
    public static final String lastDate = "lastDate";
    public static final String currScroe = "currScroe";
    public static final String lastScroe = "lastScroe";

    private String mCurrDate;
    private String mLastDate;
    private String mCurrScroe;
    private String mLastScroe;

    @Override
    public String setTitle() {
        return getString(R.string.fxxxcg);
    }

    @Override
    public void init() {
        mCurrDate = getIntent().getStringExtra(currDate);
        mLastDate = getIntent().getStringExtra(lastDate);
        mCurrScroe = getIntent().getStringExtra(currScroe);
        mLastScroe = getIntent().getStringExtra(lastScroe);
        // The earlier date goes first and the current date second, matching compare(t1, t2).
        mPresenter.compare(mLastDate, mCurrDate);
    }


    @OnClick({R.id.bchb})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bchb:
                // Hiding the button and showing the QR area before the capture makes the saved
                // image contain the QR code and not the button.
                f(R.id.bchb).setVisibility(View.GONE);
                f(R.id.rl_zwm).setVisibility(View.VISIBLE);
                saveViewToGallery();
                break;
        }
    }

    // Waits a second so the layout shows the QR area before it is captured
    @SuppressLint("CheckResult")
    private void saveViewToGallery() {
        // The timer counts on the io scheduler, but the capture is observed on the main thread
        // because it reads the views.
        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> BitmapUtil.saveViewToGallery(mActivity, f(R.id.rl_root)));
    }

    @Override
    public void onCompare(StudyResult studyResult) {
        // The user's own name and avatar come from stored preferences, not from the server
        // response.
        setTvText(R.id.name, SharedUtils.get("trueName", ""));
        GlideUtil.setRoundNetWorkImage(f(R.id.iv_tx), SharedUtils.get("headimgurl", ""), 200);
        GlideUtil.setRoundNetWorkImage(f(R.id.iv1), studyResult.getHeadimg(), 200);
        GlideUtil.setRoundNetWorkImage(f(R.id.iv2), studyResult.getHeadimg(), 200);
        setTvText(R.id.tanlent, studyResult.getName());
        setTvText(R.id.tanlent1, studyResult.getName());
        // Numbers are joined with an empty string so setTvText gets text. A number passed on its
        // own could be read as a resource id.
        setTvText(R.id.fen, studyResult.getAbility() + "");
        setTvText(R.id.fen1, studyResult.getToday_score() + "");
        ((ProgressBar) f(R.id.pb1)).setProgress(studyResult.getStrain());
        ((ProgressBar) f(R.id.pb2)).setProgress(studyResult.getLogic());
        ((ProgressBar) f(R.id.pb3)).setProgress(studyResult.getMemory());
        ((ProgressBar) f(R.id.pb4)).setProgress(studyResult.getMemory_b());
        ((ProgressBar) f(R.id.pb5)).setProgress(studyResult.getAttitude());
        setTvText(R.id.fs1, studyResult.getStrain() + getString(R.string.fen));
        setTvText(R.id.fs2, studyResult.getLogic() + getString(R.string.fen));
        setTvText(R.id.fs3, studyResult.getMemory() + getString(R.string.fen));
        setTvText(R.id.fs4, studyResult.getMemory_b() + getString(R.string.fen));
        setTvText(R.id.fs5, studyResult.getAttitude() + getString(R.string.fen));
        setTvText(R.id.allFen, studyResult.getUp_score() + getString(R.string.fen));
        // The dates are shown exactly as they came in through the intent.
        setTvText(R.id.time1, mLastDate);
        setTvText(R.id.time2, mCurrDate);
        setTvText(R.id.time3, studyResult.getTrain_min() + "");
        setTvText(R.id.xxnlts, studyResult.getAbility_up() + "");
        setTvText(R.id.xxxlts, studyResult.getPromote() + "");
        // replaceFirst removes only the first slash in the path, so "/share/12" becomes "share/12"
        // before it is added to the fixed base address. The QR bitmap is created with a size of
        // 1000.
        Bitmap bitmap = EncodingHandler.createQRCode("http://m.studyshare.example/" + studyResult.getUrl_qrcode().replaceFirst("/", ""), 1000);
        ((ImageView) f(R.id.ewm)).setImageBitmap(bitmap);
    }

    @Override
    public void onError() {
        // If the comparison fails, the screen closes and nothing is drawn.
        finish();
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_share_study_result;
    }
}
