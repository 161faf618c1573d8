/*
 * Runs a membership screen whose buttons start playback, open dialogs and start or gate a
 * Bluetooth device connection. init fires an HTTP request for extra user data, builds the
 * Bluetooth manager, asks the presenter for column and user data and greys out two buttons.
 * Presenter callbacks from VipView enable or hide controls and set the permission flags that
 * onClick reads before it shows a panel or a toast. Each att/med reading from the device goes to
 * the presenter. isshowusermore, set by the HTTP callbacks, decides whether a category button
 * opens a picker dialog or goes straight to playback.
 */
package com.ralnetra.zhendu.ui.fragment.vip;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ralnetra.compontbluetooth.BluetoothManger;
import com.ralnetra.zhendu.Config.WebViewUrlConfig;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.ArchivesBean;
import com.ralnetra.zhendu.bean.Column;
import com.ralnetra.zhendu.bean.User;
import com.ralnetra.zhendu.bean.UserfattamoreBase;
import com.ralnetra.zhendu.ui.activity.dialog.DialogActivity;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;
import com.ralnetra.zhendu.ui.activity.playMusic.PlayMusicActivity;
import com.ralnetra.zhendu.ui.activity.selectTranActivity.SelectTranActivity;
import com.ralnetra.zhendu.ui.view.CaiWebViewActivity;
import com.ralnetra.zhendu.ui.view.InputInviteCodeDialog;
import com.ralnetra.zhendu.ui.view.SelectTianFuTypeDialog;
import com.ralnetra.zhendu.ui.view.SelectTianFuTypeDialog2;
import com.ralnetra.zhendu.ui.view.SelectTianFuTypeDialog3;
import com.ralnetra.zhendu.util.GlideUtil;
import com.ralnetra.zhendu.widget.RingChart;
import com.example.yy.bleupdateshowresult.bluetooth.EEGBluetoothService;
import com.evledor.baselibrary.base.BaseFragment;
import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.compontwebview.ui.activity.WebViewActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VipFragment2 extends BaseFragment<VipPresenter, VipView> implements VipView, EEGBluetoothService.IScanListener {
    /**
     * Stays false until the first att/med reading arrives, so the panel switch and the success
     * toast happen only once per fragment.
     */
    private boolean mIsConnect;
    private InputInviteCodeDialog mInputInviteCodeDialog;
    private Column mColumn;
    /**
     * Starts true. onInitTanlentType sets it false when more than one talent comes back;
     * msgCallBack with what 8 and onSelectTanlentSucc can set it true again.
     */
    private boolean mIsHaveSelectProperty = true;// 是否拥有属性
    private SelectTianFuTypeDialog mSelectTianFuTypeDialog;
    private BluetoothManger mBluetoothManger;
    @BindView(R.id.RingChart)
    RingChart ringChart;
    /**
     * Set only by onCanSkipByPermission; nothing in this class resets it.
     */
    private boolean mIsHaveSkipPermission;
    /**
     * Set only by onActivationCodeCanUse; nothing in this class resets it.
     */
    private boolean mIsActivationCodeCanUse;
    private String[] mTanlents;
    /**
     * Null until onGetUser runs; the tg and qhsx click cases call getMember_level on it.
     */
    private User mUser;

    /**
     * Static, so one OkHttp client and its connection pool serve every instance of this fragment.
     */
    private static OkHttpClient client = new OkHttpClient();

    private SelectTianFuTypeDialog2 selectTianFuTypeDialog2;
    private SelectTianFuTypeDialog3 selectTianFuTypeDialog3;
    /**
     * Stays empty until userdatamore gets a non-empty consult_talent; it is sent as the
     * PatriarchID extra when a category starts playback.
     */
    private String tanlentTypepatriarch = "";
    /**
     * Written on OkHttp's callback thread and read on the main thread in
     * initSelectTianFuTypeDialog2. While it is false, category buttons skip the picker dialog.
     */
    private boolean isshowusermore = false;

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_vip2;
    }

    @Override
    public void init() {
        // The request is asynchronous, so a category button tapped before it answers still sees
        // isshowusermore as false and goes straight to playback.
        userdatamore();
        // Must run before isOpenBlueBtooh below, because mBluetoothManger is null until then.
        initBluetoothManger();
        mPresenter.getColumn();
        mPresenter.getUserInfo();
        if (!mBluetoothManger.isOpenBlueBtooh()) {
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enabler, BluetoothManger.REQUEST_ENABLE_BT);

        }
        //定位
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // If GPS is off, both buttons are greyed out. The steps below grey them out again whatever
        // the GPS state, so they always start disabled.
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ok) {
            f(R.id.srjhm).setEnabled(false);
            ((Button) f(R.id.srjhm)).setTextColor(Color.parseColor("#999999"));
            f(R.id.srjhm).setBackgroundResource(R.drawable.bg_btn2);
            f(R.id.qhsx).setEnabled(false);
            ((Button) f(R.id.qhsx)).setTextColor(Color.parseColor("#999999"));
            f(R.id.qhsx).setBackgroundResource(R.drawable.bg_btn2);
        }
        //选择属性不可用
        f(R.id.qhsx).setEnabled(false);
        ((Button) f(R.id.qhsx)).setTextColor(Color.parseColor("#999999"));
        f(R.id.qhsx).setBackgroundResource(R.drawable.bg_btn2);

        //输入激活码不可用
        f(R.id.srjhm).setEnabled(false);
        ((Button) f(R.id.srjhm)).setTextColor(Color.parseColor("#999999"));
        f(R.id.srjhm).setBackgroundResource(R.drawable.bg_btn2);

        // The device panel starts hidden and the main panel shown; the first sensor reading sets
        // the same state again.
        f(R.id.rl_vip).setVisibility(View.VISIBLE);
        f(R.id.ll_connnect_device).setVisibility(View.GONE);
    }

    /**
     * Builds the manager on the host activity and routes its callbacks: connectIng shows the
     * connecting view, and callBackAttMed feeds the presenter. The noise and string callbacks are
     * ignored.
     */
    private void initBluetoothManger() {
        mBluetoothManger = new BluetoothManger(mActivity);
        mBluetoothManger.setOnCallBackListen(new BluetoothManger.OnCallBackListen() {
            @Override
            public void connectIng() {
                f(R.id.ljz).setVisibility(View.VISIBLE);
            }

            @Override
            public void callBackAttMed(int att, int med) {
                // Called once for every reading the manager reports, so both presenter calls below
                // run at the device's reporting rate.
                System.out.println("====>att:" + att);
                System.out.println("====>med:" + med);
                if (!mIsConnect) {
                    mIsConnect = true;
                    f(R.id.ll_connnect_device).setVisibility(View.GONE);
                    f(R.id.rl_vip).setVisibility(View.VISIBLE);
                    showLongToast(R.string.ljcg);
                }
                // Each reading is packed as {"att":att,"med":med} for startSignMonitor, and the
                // raw ints also go to commitStduyData.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("att", att);
                    jsonObject.put("med", med);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPresenter.startSignMonitor(jsonObject);
                mPresenter.commitStduyData(att, med);
            }

            @Override
            public void callBacknoiser(int i) {

            }

            @Override
            public void callBackAStr(String ssid) {

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before init created the manager.
        if (mBluetoothManger != null)
            mBluetoothManger.destory();
    }

    @Override
    public void msgCallBack(Message m) {
        super.msgCallBack(m);
        // Message 8 marks the property as selected, which unlocks the tg, area_1580 and btn_connct
        // paths that test mIsHaveSelectProperty.
        if (m.what == 8) {
            mIsHaveSelectProperty = true;

        }
    }


    @OnClick({R.id.tg, R.id.qtyp, R.id.cfyl, R.id.jkyl,
            R.id.xfyl, R.id.area_1580, R.id.qlxl, R.id.xxts, R.id.ystf, R.id.btn_connct, R.id.qhsx, R.id.srjhm, R.id.jlhf, R.id.today})
    void onClick(View view) {
        // Most cases go through permission flags; the tg case checks membership first. Example:
        // level 0 with mIsHaveSkipPermission true and mIsHaveSelectProperty false shows the
        // qxcxxzsx toast. Level 0 with neither permission flag shows the panel straight away.
        switch (view.getId()) {

            case R.id.tg:
                if (mUser.getMember_level() == 0) {
                    if (mIsHaveSkipPermission || mIsActivationCodeCanUse) {
                        if (mIsHaveSelectProperty) {
                            f(R.id.rl_vip).setVisibility(View.VISIBLE);
                            f(R.id.ll_connnect_device).setVisibility(View.GONE);
                        } else {
                            showShortToast(R.string.qxcxxzsx);
                        }

                    } else {
                        f(R.id.rl_vip).setVisibility(View.VISIBLE);
                        f(R.id.ll_connnect_device).setVisibility(View.GONE);
                    }

                } else {
                    if (mIsHaveSelectProperty) {
                        f(R.id.rl_vip).setVisibility(View.VISIBLE);
                        f(R.id.ll_connnect_device).setVisibility(View.GONE);
                    } else {
                        showShortToast(R.string.qxqhsx);
                    }
                }
                break;
            // These four buttons share one path; the label is only used as the playback title, and
            // qtyp passes an empty one.
            case R.id.qtyp:
                initSelectTianFuTypeDialog2("");
                break;
            case R.id.cfyl:
                initSelectTianFuTypeDialog2("财富引力");
                break;
            case R.id.jkyl:
                initSelectTianFuTypeDialog2("健康引力");

                break;
            case R.id.today:
                // The page URL carries the user token from WebViewUrlConfig as a query parameter.
                WebViewActivity.startWebView(mActivity, "http://m.host.example/app/page/today.html?token=" + WebViewUrlConfig.getUidUrl());
                break;
            case R.id.jlhf:
                // jlhf, qlxl, xxts and ystf open the first to fourth column entries. The size
                // check keeps the index in range, so a tap before onGetColumn, or with too few
                // entries, does nothing.
                if (mColumn != null && mColumn.getColumn() != null && mColumn.getColumn().size() > 0)
                    startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", mColumn.getColumn().get(0).getId()).putExtra("PatriarchID", "").putExtra("title", "")
                            .putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
                break;
            case R.id.xfyl:
                initSelectTianFuTypeDialog2("幸福引力");

                break;
            case R.id.area_1580:
                if (!mIsHaveSelectProperty) {
                    showShortToast(R.string.qxqhsx);
                } else {
                    // Passes the whole Column object, which is still null before onGetColumn has
                    // run.
                    startActivity(new Intent(mActivity, SelectTranActivity.class).putExtra("TopcolumnBean", mColumn));
                }
                break;
            case R.id.qlxl:
                if (mColumn != null && mColumn.getColumn() != null && mColumn.getColumn().size() > 1)
                    startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", mColumn.getColumn().get(1).getId()).putExtra("PatriarchID", "").putExtra("title", "")
                            .putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
                break;
            case R.id.xxts:
                if (mColumn != null && mColumn.getColumn() != null && mColumn.getColumn().size() > 2)
                    startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", mColumn.getColumn().get(2).getId()).putExtra("PatriarchID", "").putExtra("title", "")
                            .putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
                break;
            case R.id.ystf:
                if (mColumn != null && mColumn.getColumn() != null && mColumn.getColumn().size() > 3)
                    startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", mColumn.getColumn().get(3).getId()).putExtra("PatriarchID", "").putExtra("title", "")
                            .putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
                break;
            case R.id.btn_connct:
                //判断GPS是否打开
                LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!ok) {
                    showShortToast(R.string.qxksgps);
                    return;
                }
                // Only a known non-member scans without conditions. A member, or a user that has
                // not loaded yet (mUser null), must have a property selected. Example: mUser null
                // and mIsHaveSelectProperty false gives the qxqhsx toast.
                if (mUser != null && mUser.getMember_level() == 0) {
                    mBluetoothManger.doDiscovery();
                } else {
                    if (mIsHaveSelectProperty) {
                        mBluetoothManger.doDiscovery();
                    } else {
                        showShortToast(R.string.qxqhsx);
                    }
                }
                break;
            case R.id.qhsx:
                initSelectTianFuTypeDialog();
                // Only members get the talent list from onInitTanlentType pushed into the dialog
                // before it is shown.
                if (mUser.getMember_level() != 0) {
                    mSelectTianFuTypeDialog.initTanlent(mTanlents);
                }
                break;
            case R.id.srjhm:
                initInputInviteCodeDialog();
                break;
        }
    }

    private void initInputInviteCodeDialog() {
        // Created once and reused; the entered code goes to the presenter's usekey. The expiry
        // time is refreshed on every show.
        if (mInputInviteCodeDialog == null) {
            mInputInviteCodeDialog = new InputInviteCodeDialog(mActivity);
            mInputInviteCodeDialog.setCallBack(code -> mPresenter.usekey(code));
        }
        mInputInviteCodeDialog.setTime(mPresenter.mExptime);
        mInputInviteCodeDialog.show();

    }

    private void initSelectTianFuTypeDialog() {
        // Created once and reused; a selection goes to selelctTalent, and onSelectTanlentSucc
        // later dismisses it.
        if (mSelectTianFuTypeDialog == null) {
            mSelectTianFuTypeDialog = new SelectTianFuTypeDialog(mActivity);
            mSelectTianFuTypeDialog.setOnSelect(s -> mPresenter.selelctTalent(s));
            mSelectTianFuTypeDialog.setNoLeaveDay();
        }
        mSelectTianFuTypeDialog.show();


    }

    private void initSelectTianFuTypeDialog2(String title) {

        // A fresh dialog is built on every tap in this branch, and the title argument is not used.
        // Confirming dismisses it and posts the chosen talent.
        if (isshowusermore) {
            selectTianFuTypeDialog2 = new SelectTianFuTypeDialog2(mActivity);
            selectTianFuTypeDialog2.setOnSelect(new SelectTianFuTypeDialog2.OnListen() {
                @Override
                public void onEnsure(String type) {
                    selectTianFuTypeDialog2.dismiss();
                        setconsulttalent(type);

                }
            });
            selectTianFuTypeDialog2.setNoLeaveDay();
            selectTianFuTypeDialog2.show();
        } else {

            // Plays column id 11 with the stored talent as PatriarchID; the talent is empty if
            // userdatamore never stored one.
            startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", 11).putExtra("title", title).putExtra("PatriarchID", tanlentTypepatriarch)
                    .putExtra("IsSkip", mPresenter.mIsSkipByInRanger));

        }
    }

    private void initSelectTianFuTypeDialog3() {

        // A new dialog is built on every call. Confirming closes it and opens a web page with the
        // user token, without using the selected type.
        selectTianFuTypeDialog3 = new SelectTianFuTypeDialog3(mActivity);
        selectTianFuTypeDialog3.setOnSelect(new SelectTianFuTypeDialog3.OnListen() {
            @Override
            public void onEnsure(String type) {
                selectTianFuTypeDialog3.dismiss();

                CaiWebViewActivity.startWebView(getActivity(), "http://m.host.example/home/vipapp2020/.html?token=" + WebViewUrlConfig.getUidUrl());
            }
        });
        selectTianFuTypeDialog3.setNoLeaveDay();
        selectTianFuTypeDialog3.show();
    }

    @Override
    public void onGetColumn(Column column) {
        mColumn = column;
        Column.ConsultBean consultBean = column.getConsult();

        // Shows the promote value with a percent sign appended.
        setTvText(R.id.bfb, column.getPromote() + "%");
        if (consultBean != null) {
            GlideUtil.setRoundNetWorkImage(f(R.id.iv_zxs), consultBean.getHeadimgurl(), 5);
            setTvText(R.id.name, consultBean.getTruename());
            setTvText(R.id.address, consultBean.getCity());
            // Multiplying by 1.f makes the division floating point, so the ring shows the share of
            // time left. Example: remainTime 15 of allDay 30 gives 0.5 × 360 = 180 degrees.
            float swipAngle = consultBean.getRemainTime() * 1.f / consultBean.getAllDay() * 360;
            ringChart.setSwipAngle(swipAngle);
            setTvText(R.id.time, consultBean.getRemainDay());
        } else {
            // With no consult data the whole rl_ds block is hidden instead of showing empty
            // fields.
            f(R.id.rl_ds).setVisibility(View.GONE);
        }
    }

    @Override
    public void getArchives(List<ArchivesBean> archivesBeans) {

    }

    @Override
    public void onSignUnstable() {
        // The instability dialog opens only when the main activity's current tab index is not 2.
        // NEW_TASK lets it be launched as its own task.
        if (MainActivity.mCurrIndex != 2) {
            Intent intent = new Intent(mActivity, DialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }


    @Override
    public void onGetRanger() {
        // Receiving the ranger result makes the tg button visible; it does not change any flag.
        f(R.id.tg).setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoActivationCode() {
        // Greys out the activation-code button the same way init does.
        f(R.id.srjhm).setEnabled(false);
        ((Button) f(R.id.srjhm)).setTextColor(Color.parseColor("#999999"));
        f(R.id.srjhm).setBackgroundResource(R.drawable.bg_btn2);
    }

    @Override
    public void onNoCanSkipByPermission() {
        // Only greys out qhsx; the tg button and mIsHaveSkipPermission are left unchanged.
        f(R.id.qhsx).setEnabled(false);
        ((Button) f(R.id.qhsx)).setTextColor(Color.parseColor("#999999"));
        f(R.id.qhsx).setBackgroundResource(R.drawable.bg_btn2);
    }

    @Override
    public void onCanSkipByPermission() {
        // Shows tg and sets the skip flag that the tg and onSelectTanlentSucc checks use.
        f(R.id.tg).setVisibility(View.VISIBLE);
        mIsHaveSkipPermission = true;
    }

    @Override
    public void onSelectTanlentSucc() {
        // The selection counts only for users with skip permission or a usable activation code;
        // others leave mIsHaveSelectProperty unchanged. The dialog closes either way.
        if (mIsHaveSkipPermission || mIsActivationCodeCanUse)
            mIsHaveSelectProperty = true;
        // Only qhsx opens this dialog, so it has already been built when this success arrives.
        mSelectTianFuTypeDialog.dismiss();
    }

    @Override
    public void onActivationCodeCanUse() {
        // Like onCanSkipByPermission, but it sets the activation-code flag.
        f(R.id.tg).setVisibility(View.VISIBLE);
        mIsActivationCodeCanUse = true;
    }

    @Override
    public void onUseKeySucc() {
        // A used key may change the membership level, so the user is reloaded and onGetUser
        // re-checks qhsx.
        mPresenter.getUserInfo();
    }

    @Override
    public void onActivatiySucc() {
        // Uses the same red text and bg_btn1 that onGetUser applies for members, then closes the
        // invite dialog if it was ever opened.
        f(R.id.qhsx).setEnabled(true);
        ((Button) f(R.id.qhsx)).setTextColor(Color.parseColor("#C54536"));
        f(R.id.qhsx).setBackgroundResource(R.drawable.bg_btn1);
        if (mInputInviteCodeDialog != null)
            mInputInviteCodeDialog.dismiss();
    }

    @Override
    public void onInitTanlentType(String[] tanlents) {
        mTanlents = tanlents;
        // More than one talent means the user must pick one, so property-gated actions are
        // blocked. Zero or one talent leaves the flag as it was.
        if (mTanlents.length > 1)
            mIsHaveSelectProperty = false;
    }

    @Override
    public void onDeviceScaned(BluetoothDevice bluetoothDevice, int i) {

    }

    @Override
    public void onScanCompleted() {


    }

    @Override
    public void onGetUser(User user) {
        mUser = user;
        // Level 0 leaves qhsx as init set it; any other level enables it in the same style as
        // onActivatiySucc.
        if (mUser.getMember_level() != 0) {
            f(R.id.qhsx).setEnabled(true);
            ((Button) f(R.id.qhsx)).setTextColor(Color.parseColor("#C54536"));
            f(R.id.qhsx).setBackgroundResource(R.drawable.bg_btn1);
        }
    }

    private void userdatamore() {
        // A GET request that sends the stored token and member id as headers, not as query
        // parameters.
        Request request = new Request.Builder()
                .url("https://m.host.example/app/index/userdatamore")
                .addHeader("token", SharedUtils.getToken())
                .addHeader("uid", SharedUtils.getMemberId())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                isshowusermore = true;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's background thread, so it only sets fields and touches no
                // views.
                UserfattamoreBase userfattamoreBase = JSON.parseObject(response.body().string(), UserfattamoreBase.class);
                // A missing data object, a null talent or an empty talent all set the flag to
                // true. Only a non-empty talent clears it and is stored for playback.
                if (userfattamoreBase.getData() != null) {
                    if (userfattamoreBase.getData().getConsult_talent() != null) {
                        if (userfattamoreBase.getData().getConsult_talent().equals("")) {
                            isshowusermore = true;
                        } else {
                            isshowusermore = false;
                            tanlentTypepatriarch = userfattamoreBase.getData().getConsult_talent();

                        }
                    } else {
                        isshowusermore = true;
                    }
                } else {
                    isshowusermore = true;
                }

            }

        });
    }

    /**
     * Posts the chosen talent as a form field with the same auth headers as userdatamore.
     */
    private void setconsulttalent(String talent) {
        FormBody formBody = new FormBody.Builder()
                .add("talent", talent)
                .build();
        Request request = new Request.Builder()
                .url("https://m.host.example/app/index/setconsulttalent")
                .addHeader("token", SharedUtils.getToken())
                .addHeader("uid", SharedUtils.getMemberId())
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response, whatever its status, clears the flag at once. The follow-up
                // userdatamore then stores the new talent, or sets the flag to true again if the
                // server returns none.
                isshowusermore = false;
                userdatamore();
            }

        });
    }
}
