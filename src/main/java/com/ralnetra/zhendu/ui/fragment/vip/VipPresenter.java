/*
 * Drives a membership screen: it loads columns and user data, switches talent type, redeems
 * activation keys, checks whether the device is inside a server-defined range, and uploads study
 * readings. The location flow runs startLocation, then a handler registered with MessageManager
 * receives message 0 and calls getRanger, which sets mIsInRanger and then calls getUserInfo so the
 * user's level, key expiry and skip flag pick the view callbacks. commitStduyData buffers readings
 * that a 5-second timer reduces to per-second maxima and posts in batches of five, while
 * startSignMonitor watches the latest reading for runs of zeros. onDestroy stops both timers and
 * unregisters the handler.
 */
package com.ralnetra.zhendu.ui.fragment.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.ArchivesBean;
import com.ralnetra.zhendu.bean.Column;
import com.ralnetra.zhendu.bean.Ranger;
import com.ralnetra.zhendu.bean.SelelctTalent;
import com.ralnetra.zhendu.bean.StudyData;
import com.ralnetra.zhendu.bean.UseKey;
import com.ralnetra.zhendu.bean.User;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.modle.BaseOnNext1;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BaseOnNextList;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.baselibrary.util.TimeUtil;
import com.evledor.modulelocation.LocationActivity;
import com.evledor.modulelocation.MessageManager;
import com.evledor.modulelocation.MyLocation;
import com.evledor.modulelocation.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipPresenter extends BasePresenter<VipView> {

    /**
     * Count of consecutive monitor ticks whose reading had att and med both 0; any nonzero reading
     * resets it to 0.
     */
    private long mConnectTime;
    /**
     * Created once by addMessageManger and shared with MessageManager; onDestroy removes it there
     * and drops its pending messages.
     */
    private Handler mHandler;
    /**
     * Upload timer; being non-null is what keeps startCommitData from starting a second timer.
     */
    private Disposable mDisposable;
    /**
     * Signal monitor timer; being non-null keeps startSignMonitor from starting a second one.
     */
    private Disposable mSignMonitorDisposable;
    /**
     * Raw samples added by commitStduyData since the last upload tick; each tick replaces it with
     * an empty array.
     */
    private JSONArray mJSONArray = new JSONArray();
    /**
     * Per-second [att, med] pairs waiting to be posted; it is sent and replaced once it holds
     * five.
     */
    private JSONArray mLastJSONArray = new JSONArray();
    /**
     * Latest reading given to startSignMonitor; the running timer reads this field on each tick,
     * so a later call only swaps the reading.
     */
    private JSONObject jsonObject;
    /**
     * True while the most recent monitor tick saw att and med both 0.
     */
    private boolean mIsSignUnstable = false;
    /**
     * This class only ever sets it to true, in getRanger, so once the device is found in range it
     * stays true for this presenter.
     */
    public boolean mIsInRanger;
    /**
     * Set together with the onGetRanger call when being in range, not a skip permission, is the
     * reason the user is let through.
     */
    public boolean mIsSkipByInRanger;
    /**
     * Key expiry in milliseconds, only assigned for member level 0.
     */
    public long mExptime;

    @Override
    public void onDestroy() {
        // Disposing both timers and detaching the handler stops ticks and location messages from
        // reaching a view that is gone.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mSignMonitorDisposable != null) {
            mSignMonitorDisposable.dispose();
        }
        if (mHandler != null) {
            MessageManager.getInstance().removeHandler(mHandler);
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void getColumn() {
        addSubscribe(createApi(Api.class)
                .getColumn()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<Column>(mView) {
                    @Override
                    public void callBack(Column column) {
                        mView.onGetColumn(column);
                    }

                    @Override
                    public void onError() {
                        // The mobile number is read before logout and written back after it, so
                        // the login screen still has it; isFirst is set to false as part of the
                        // same step.
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                })
        );
    }

    /**
     * Only reached through handler message 0, which follows startLocation.
     */
    private void getRanger() {
        addSubscribe(createApi(Api.class)
                .getRanger()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<Ranger>(mView) {
                    @Override
                    public void callBack(Ranger ranger) {
                        // The computed distance is multiplied by 1000 before comparing with
                        // ranger.getDistance(); for example 0.3 becomes 300 and counts as in range
                        // when getDistance() is at least 300.
                        double distant = Util.getDistanceOfTwoPoints(MyLocation.getInstance().latitude, MyLocation.getInstance().longitude,
                                ranger.getLatitude(), ranger.getLongitude());
                        System.out.println("====>distant:" + distant);
                        if (distant * 1000 <= ranger.getDistance()) {
                            mIsInRanger = true;
                        }
                        Log.e("mIsInRanger", "---1----" + mIsInRanger);
                        // User info is fetched only after mIsInRanger is updated, so the level
                        // checks in getUserInfo see the new range result.
                        getUserInfo();
                    }

                    @Override
                    public void onError() {
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                })
        );
    }

    /**
     * onGetUser always fires first; the rest depends on member level, and levels other than 0, 1
     * and 3 get no further callbacks.
     */
    public void getUserInfo() {
        addSubscribe(createApi(Api.class)
                .getUserInfo()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<User>(mView) {
                    @Override
                    public void callBack(User user) {
                        mView.onGetUser(user);
                        switch (user.getMember_level()) {
                            case 0:
                                // key_exptime is taken as seconds and turned into milliseconds,
                                // e.g. 1000 becomes 1000000.
                                mExptime = user.getKey_exptime() * 1000L;
                                // When the current time equals mExptime exactly, onActivatiySucc
                                // fires here but onActivationCodeCanUse below does not, since that
                                // check uses a strict less-than.
                                if (System.currentTimeMillis() > mExptime) {
                                    mView.onNoCanSkipByPermission();
                                } else {
                                    mView.onActivatiySucc();
                                }
                                // Being in range wins over a valid key: only when the device is
                                // out of range does an unexpired key lead to
                                // onActivationCodeCanUse.
                                if (mIsInRanger) {
                                    mIsSkipByInRanger = true;
                                    mView.onGetRanger();
                                } else if (System.currentTimeMillis() < mExptime) { //激活码未过期
                                    mView.onActivationCodeCanUse();
                                }
                                break;
                            case 1:
                            case 3:
                                Log.e("mIsInRanger", "---2---" + mIsInRanger);
                                Log.e("mIsInRanger", "---Skip---" + user.getSkip());
                                // The comma-separated talent list becomes the type options, e.g.
                                // "a,b" gives ["a", "b"].
                                String[] app_talent = user.getApp_talent().split(",");
                                mView.onInitTanlentType(app_talent);
                                mView.onNoActivationCode();
                                //是否可跳过激活
                                if (user.getSkip() == 0) {
                                    // With skip 0, being in range alone decides whether
                                    // onGetRanger fires; any other skip value lets the user
                                    // through via onGetRanger regardless of range.
                                    mView.onNoCanSkipByPermission();
                                    if (mIsInRanger) {
                                        mIsSkipByInRanger = true;
                                        mView.onGetRanger();
                                    }
                                } else {
                                    mView.onCanSkipByPermission();
                                    mView.onGetRanger();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError() {
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                })
        );
    }

    /**
     * On success the chosen talent is saved under "tanlentType" and getColumn runs again so the
     * column list reflects the new choice.
     */
    public void selelctTalent(final String talent) {
        addSubscribe(createApi(Api.class)
                .selelctTalent(talent)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNextList<SelelctTalent>(mView) {
                    @Override
                    public void callBack(List<SelelctTalent> selelctTalents) {
                        SharedUtils.put("tanlentType", talent);
                        showLongToast(R.string.qhcg);
                        mView.onSelectTanlentSucc();
                        getColumn();
                    }

                    @Override
                    public void onError() {
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                })
        );
    }

    /**
     * Redeems an activation key; success only toasts and notifies the view, and any failure logs
     * the user out like the other requests.
     */
    public void usekey(String password) {
        addSubscribe(createApi(Api.class)
                .usekey(password)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<UseKey>(mView) {
                    @Override
                    public void callBack(UseKey useKey) {
                        showShortToast(R.string.jhcg);
                        mView.onUseKeySucc();
                    }

                    @Override
                    public void onError() {
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                })
        );
    }

    /**
     * The null check means repeated startLocation calls register one handler only; the handler
     * uses the looper of the thread that first calls this.
     */
    @SuppressLint("HandlerLeak")
    private void addMessageManger() {
        if (mHandler == null) {
            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only message 0 is acted on, starting the range check; other codes are
                    // ignored.
                    switch (msg.what) {
                        case 0:
                            getRanger();
                            break;
                    }
                }
            };
            MessageManager.getInstance().addHandler(mHandler);
        }
    }

    /**
     * The handler is registered before the location screen is launched so the message it sends
     * back is not missed.
     */
    public void startLocation() {
        addMessageManger();
        LocationActivity.startLocation(mActivity);
    }

    /**
     * The timestamp has one-second resolution, so samples taken in the same second share a time
     * string; startCommitData groups on that string.
     */
    public void commitStduyData(int att, int med) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("att", att);
            jsonObject.put("med", med);
            jsonObject.put("time", TimeUtil.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mJSONArray.put(jsonObject);
        startCommitData();
    }

    public void startSignMonitor(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        if (mSignMonitorDisposable == null) {
            // First tick comes after 60 seconds, then one per second, all on the main thread.
            mSignMonitorDisposable = Flowable.interval(60, 1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        int att = this.jsonObject.optInt("att");
                        int med = this.jsonObject.optInt("med");
                        // A reading with att and med both 0 counts toward instability; any nonzero
                        // value clears the streak.
                        if (att == 0 && med == 0) {
                            mIsSignUnstable = true;
                            mConnectTime++;
                        } else {
                            mConnectTime = 0;
                            mIsSignUnstable = false;
                        }
                        System.out.println("====>mConnectTime:" + mConnectTime);
                        //是否连接不稳定
                        if (mConnectTime % 20 == 0) {
                            System.out.println("====>mIsSignUnstable:" + mIsSignUnstable);
                            if (mIsSignUnstable) {
                                mView.onSignUnstable();
                            }
                        }
                    });
        }
    }

    /**
     * Every 5 seconds the buffer is reduced to one [att, med] pair of maxima per run of
     * consecutive samples sharing a time string; only consecutive equal times are merged.
     */
    public void startCommitData() {
        if (mDisposable == null) {
            mDisposable = Flowable.interval(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        System.out.println("====>mJSONArray:" + mJSONArray.toString());
                        // Start index of the last time group in the buffer; it stays 0 when the
                        // buffer holds a single group.
                        int indexLast = 0;
                        String time = null;
                        int att = 0;
                        int med = 0;
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject jsonObject = mJSONArray.optJSONObject(i);
                            // The first sample opens the first group.
                            if (TextUtils.isEmpty(time)) {
                                time = jsonObject.optString("time");
                                att = jsonObject.optInt("att");
                                med = jsonObject.optInt("med");
                            } else {
                                String timeT = jsonObject.optString("time");
                                int attT = jsonObject.optInt("att");
                                int medT = jsonObject.optInt("med");
                                // Within one second, att and med each keep their own maximum, so
                                // one pair may mix values from different samples.
                                if (timeT.equals(time)) {
                                    if (attT > att) {
                                        att = attT;
                                    }
                                    if (medT > med) {
                                        med = medT;
                                    }
                                } else {
                                    // the previous second's maxima are stored before moving on
                                    JSONArray jsonArray = new JSONArray();
                                    jsonArray.put(att);
                                    jsonArray.put(med);
                                    mLastJSONArray.put(jsonArray);
                                    // Posting at exactly five pairs and then replacing the array
                                    // keeps each upload to five pairs.
                                    if (mLastJSONArray.length() == 5) {
                                        System.out.println("====>mLastJSONArray:" + mLastJSONArray.toString());
                                        postStudyData(mLastJSONArray.toString());
                                        mLastJSONArray = new JSONArray();
                                    }
                                    // When the time changes, the new group begins here, which the
                                    // second loop relies on.
                                    indexLast = i;
                                    time = timeT;
                                    att = attT;
                                    med = medT;
                                }
                            }
                        }
                        // The last group is recomputed from indexLast, so the running values above
                        // for that group are discarded; e.g. samples t1(3,5), t1(7,2), t2(4,4)
                        // yield [7,5] in the first loop and [4,4] here.
                        med = 0;
                        att = 0;
                        for (int i = indexLast; i < mJSONArray.length(); i++) {
                            JSONObject jsonObject = mJSONArray.optJSONObject(i);
                            int attT = jsonObject.optInt("att");
                            int medT = jsonObject.optInt("med");
                            if (attT > att) {
                                att = attT;
                            }
                            if (medT > med) {
                                med = medT;
                            }
                        }
                        // The last group's pair is added on every tick, so an empty buffer still
                        // adds [0, 0].
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(att);
                        jsonArray.put(med);
                        mLastJSONArray.put(jsonArray);
                        if (mLastJSONArray.length() == 5) {
                            System.out.println("====>mLastJSONArray:" + mLastJSONArray.toString());
                            postStudyData(mLastJSONArray.toString());
                            mLastJSONArray = new JSONArray();
                        }
                        // Clearing here means each sample is counted in exactly one tick.
                        mJSONArray = new JSONArray();
                    });
        }
    }

    /**
     * No loading transformer is applied, so periodic uploads show no progress indicator; the
     * response body is ignored.
     */
    private void postStudyData(String data) {
        addSubscribe(createApi(Api.class)
                .postStudyData(data)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new BaseOnNext<StudyData>(mView) {

                    @Override
                    public void callBack(StudyData studyData) {
                    }

                    @Override
                    public void onError() {
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                })
        );
    }

    /**
     * Member id and token are passed explicitly, and failures are ignored here instead of logging
     * the user out.
     */
    public void getArchives() {
        addSubscribe(createApi(Api.class)
                .getArchives(SharedUtils.getMemberId(), SharedUtils.getToken())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext1<List<ArchivesBean>>(mView) {
                    @Override
                    public void callBack(List<ArchivesBean> archivesBeans) {
                        mView.getArchives(archivesBeans);
                    }

                    @Override
                    public void onError() {

                    }
                })
        );
    }

}
