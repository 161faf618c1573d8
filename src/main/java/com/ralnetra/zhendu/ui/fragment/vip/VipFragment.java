/*
 * Drives the member screen: on start it sends an HTTP request for extra user data, sets up a
 * Bluetooth headset manager, asks the presenter for column and user data, and greys out the
 * invite-code and switch buttons. Presenter results arrive through the VipView callbacks, which
 * fill views, set permission flags and chain further requests, for example onGetUser leading to
 * getArchives. A single onClick switch routes clicks to dialogs, to PlayMusicActivity with a
 * column id, to web pages, or to a Bluetooth scan gated by GPS and the talent flags. Headset
 * readings come back through the manager's callback and are forwarded to the presenter. The fields
 * mIsHaveSelectProperty, isshowusermore and tanlentTypepatriarch are written by these callbacks
 * and read by the click handlers, so clicks behave according to whichever responses have already
 * arrived.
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
import com.ralnetra.zhendu.base.App;
import com.ralnetra.zhendu.bean.ArchivesBean;
import com.ralnetra.zhendu.bean.Column;
import com.ralnetra.zhendu.bean.User;
import com.ralnetra.zhendu.bean.UserfattamoreBase;
import com.ralnetra.zhendu.ui.activity.dialog.DialogActivity;
import com.ralnetra.zhendu.ui.activity.main.MainActivity;
import com.ralnetra.zhendu.ui.activity.playMusic.PlayMusicActivity;
import com.ralnetra.zhendu.ui.activity.selectTranActivity.SelectTranActivity;
import com.ralnetra.zhendu.ui.view.CaiWebViewActivity;
import com.ralnetra.zhendu.ui.view.EnTryTextDialog;
import com.ralnetra.zhendu.ui.view.InputInviteCodeDialog;
import com.ralnetra.zhendu.ui.view.SelectTianFuTypeDialog;
import com.ralnetra.zhendu.ui.view.SelectTianFuTypeDialog2;
import com.ralnetra.zhendu.ui.view.SelectTianFuTypeDialog3;
import com.ralnetra.zhendu.ui.view.VipTimeOutDialog;
import com.ralnetra.zhendu.util.DateUtils;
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

/**
 * VIP界面
 */
public class VipFragment extends BaseFragment<VipPresenter, VipView> implements VipView, EEGBluetoothService.IScanListener {
    /**
     * 圆环图
     */
    @BindView(R.id.RingChart)
    RingChart               ringChart;
    /**
     * 选择天赋
     */
    private String[]        mTanlents;
    /**
     * 是否有选取权限
     */
    private boolean         mIsHaveSkipPermission;
    /**
     * 是否可以选择天赋
     */
    private boolean         mIsHaveSelectProperty           = true;
    /**
     * 是否连接成功
     */
    private boolean         mIsConnect;
    /**
     * 栏目列表数据
     */
    private Column          mColumn;
    /**
     * 邀请码是否可用
     */
    private boolean         mIsActivationCodeCanUse;
    /**
     * 蓝牙控制类
     */
    private BluetoothManger mBluetoothManger;
    /**
     * 用户信息
     */
    private User            mUser;
    /**
     * 邀请码对话框
     */
    private InputInviteCodeDialog mInputInviteCodeDialog;
    /**
     * 创建okhttpClient对象
     */
    private static OkHttpClient client = new OkHttpClient();
    /**
     * Created anew on each use in initSelectTianFuTypeDialog2; its confirm handler dismisses it
     * and posts the chosen talent.
     */
    private SelectTianFuTypeDialog2 selectTianFuTypeDialog2;
    /**
     * Rebuilt on every tg click by a member with a nonzero level; confirming opens the member web
     * page.
     */
    private SelectTianFuTypeDialog3 selectTianFuTypeDialog3;

    /**
     * Talent string taken from userdatamore's consult_talent and passed as PatriarchID to
     * PlayMusicActivity; it stays empty until a response with a non-empty value arrives.
     */
    private  String tanlentTypepatriarch = "";

    /**
     * Chooses the branch in initSelectTianFuTypeDialog2: true shows the talent picker, false plays
     * column 11 directly. It is written from OkHttp callbacks, so it stays false until
     * userdatamore gets a reply or fails.
     */
    private  boolean isshowusermore = false;

    /**
     * True until the fragment first becomes visible in onHiddenChanged, so that first show skips a
     * user reload that init already requested.
     */
    private boolean isshowone = true;

    private boolean Hidden = false;
    @Override
    public void init() {

        // Starts the asynchronous extra-data request first; its result only sets fields that later
        // clicks read, so nothing here waits for it.
        userdatamore();
        // The manager must exist before the isOpenBlueBtooh check below and before any scan.
        initBluetoothManger();

        mPresenter.getColumn();
        mPresenter.getUserInfo();

        // When Bluetooth is off, asks the system to enable it; the result returns with
        // BluetoothManger.REQUEST_ENABLE_BT as the request code.
        if (!mBluetoothManger.isOpenBlueBtooh()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), BluetoothManger.REQUEST_ENABLE_BT);
        }

        // With GPS off, the invite-code and switch buttons are disabled and given the grey style.
        if(!((LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)){
            f(R.id.srjhm).setEnabled(false);
            ((Button) f(R.id.srjhm)).setTextColor(Color.parseColor("#999999"));
            f(R.id.srjhm).setBackgroundResource(R.drawable.bg_btn2);
            f(R.id.qhsx).setEnabled(false);
            ((Button) f(R.id.qhsx)).setTextColor(Color.parseColor("#999999"));
            f(R.id.qhsx).setBackgroundResource(R.drawable.bg_btn2);
        }
        // Both buttons are disabled here whatever the GPS state; within this class only
        // onActivatiySucc turns qhsx back on with the active style.
        f(R.id.qhsx).setEnabled(false);
        ((Button) f(R.id.qhsx)).setTextColor(Color.parseColor("#999999"));
        f(R.id.qhsx).setBackgroundResource(R.drawable.bg_btn2);
        f(R.id.srjhm).setEnabled(false);
        ((Button) f(R.id.srjhm)).setTextColor(Color.parseColor("#999999"));
        f(R.id.srjhm).setBackgroundResource(R.drawable.bg_btn2);
    }


    /**
     * Called from onGetUser when the member end-time check fails; a new dialog is created for each
     * call.
     */
    public void VipOutTime() {
        VipTimeOutDialog mVipTimeOutDialog = new VipTimeOutDialog(getContext());
        mVipTimeOutDialog.show();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only transitions to visible count; after the first one, each later show reloads the user
        // through the presenter, which reruns the expiry and archive checks in onGetUser.
        if(!hidden){//可见
            if (isshowone){

            }else {
                mPresenter.getUserInfo();
            }
            isshowone = false;

        }
    }

    private void initBluetoothManger() {
        // The manager delivers the callbacks below; connectIng reveals the connecting indicator.
        mBluetoothManger = new BluetoothManger(mActivity);
        mBluetoothManger.setOnCallBackListen(new BluetoothManger.OnCallBackListen() {
            @Override
            public void connectIng() {
                f(R.id.ljz).setVisibility(View.VISIBLE);
            }

            @Override
            public void callBacknoiser(int value) {

            }

            @Override
            public void callBackAStr(String value) {
            }

            @Override
            public void callBackAttMed(int att, int med) {
                System.out.println("====>att:" + att);
                System.out.println("====>med:" + med);
                // The first reading marks the headset as connected, opens the member web page once
                // and shows a toast; later readings skip this because nothing in this class resets
                // mIsConnect.
                if (!mIsConnect) {
                    mIsConnect = true;
                    CaiWebViewActivity.startWebView(getActivity(), "http://m.app-host.example/home/vipapp2020/.html?token=" + WebViewUrlConfig.getUidUrl());
                    showLongToast(R.string.ljcg);
                }

                // Each reading, for example att 60 and med 40, is packed into a JSON object for
                // the presenter's sign monitor and is also sent as raw values to commitStduyData.
                JSONObject object = new JSONObject();
                try {
                    object.put("att", att);
                    object.put("med", med);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mPresenter.startSignMonitor(object);
                mPresenter.commitStduyData( att,  med);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where init never created the manager.
        if (mBluetoothManger != null) {
            mBluetoothManger.destory();
        }
    }

    @Override
    public void msgCallBack(Message msg) {
        super.msgCallBack(msg);
        // Message code 8 sets the flag that gates scanning and the area_1580 button.
        if (msg.what == 8) {//选择过天赋
            mIsHaveSelectProperty = true;
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_vip;
    }

    @OnClick({R.id.tg, R.id.cfyl, R.id.jkyl, R.id.qtyp, R.id.xfyl, R.id.btn_connct
            , R.id.srjhm, R.id.xxts, R.id.jlhf, R.id.ystf, R.id.qlxl, R.id.qhsx,R.id.today,R.id.area_1580})
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.tg:
                // Members with a nonzero level get the talent dialog filled with the talents from
                // onInitTanlentType, while level 0 goes to the member web page instead; mUser must
                // already be set by onGetUser.
                if (mUser.getMember_level() != 0){
                    initSelectTianFuTypeDialog3();
                    if(mUser.getMember_level() != 0){
                        selectTianFuTypeDialog3.initTanlent(mTanlents);
                    }
                }else {
                    CaiWebViewActivity.startWebView(getActivity(), "http://m.app-host.example/home/vipapp2020/.html?token=" + WebViewUrlConfig.getUidUrl());
                }
                break;
            case R.id.area_1580:
                // Blocked with a toast while a talent choice is pending, which is the case after
                // onInitTanlentType receives more than one talent.
                if (!mIsHaveSelectProperty) {
                    //是否有权限选取天赋
                    showShortToast(R.string.qxqhsx);
                } else {
                    startActivity(new Intent(mActivity, SelectTranActivity.class).putExtra("TopcolumnBean",mColumn));
                }
                break;
            case R.id.cfyl:
                // Each of these four buttons passes its title to initSelectTianFuTypeDialog2,
                // which uses the title only when it plays column 11 directly.
                initSelectTianFuTypeDialog2("财富引力");
                break;
            case R.id.jkyl:
                initSelectTianFuTypeDialog2("健康引力");
                break;
            case R.id.qtyp:
                initSelectTianFuTypeDialog2("幸福引力");
                break;
            case R.id.xfyl:
                initSelectTianFuTypeDialog2("幸福引力");
                break;
            case R.id.btn_connct:
                //扫描蓝牙
                if (!((LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {//没有打开
                    showShortToast(R.string.qxksgps);
                    return;
                }

                //如果是新体验版
                if(mUser != null && mUser.getMember_level() == 0){
                    mBluetoothManger.doDiscovery();
                }else{
                    if (mIsHaveSelectProperty) {
                        mBluetoothManger.doDiscovery();
                    } else {
                        //是否有权限选取天赋
                        showShortToast(R.string.qxqhsx);
                    }
                }

                break;
            case R.id.srjhm:
                initInputInviteCodeDialog();
                break;
            case R.id.qhsx:
                // Opens the lazily built talent dialog and, for nonzero levels, fills it with the
                // stored talents; the choice goes to the presenter, and onSelectTanlentSucc
                // dismisses this dialog.
                initSelectTianFuTypeDialog();
                if(mUser.getMember_level() != 0){
                    mSelectTianFuTypeDialog.initTanlent(mTanlents);
                }
                break;
            case R.id.xxts:
                // Column buttons map to fixed list positions: jlhf 0, qlxl 1, xxts 2, ystf 3. Each
                // size check keeps the index in range, so with fewer columns the click does
                // nothing.
                if (mColumn != null && mColumn.getColumn() != null && mColumn.getColumn().size() > 2) {

                    // IsSkip carries the presenter's mIsSkipByInRanger value as it stands at click
                    // time.
                    startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", mColumn.getColumn().get(2).getId())
                            .putExtra("PatriarchID","")
                            .putExtra("title","")
                            .putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
                }
                break;
            case R.id.jlhf:
                if (mColumn != null && mColumn.getColumn() != null && mColumn.getColumn().size() > 0) {
                    startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", mColumn.getColumn().get(0).getId())
                            .putExtra("PatriarchID","")
                            .putExtra("title","")
                            .putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
                }
                break;
            case R.id.ystf:
                if (mColumn != null && mColumn.getColumn() != null && mColumn.getColumn().size() > 3) {

                    startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", mColumn.getColumn().get(3).getId())
                            .putExtra("PatriarchID","")
                            .putExtra("title","")
                            .putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
                }
                break;
            case R.id.qlxl:
                if (mColumn != null && mColumn.getColumn() != null && mColumn.getColumn().size() > 1) {

                    startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", mColumn.getColumn().get(1).getId())
                            .putExtra("PatriarchID","")
                            .putExtra("title","")
                            .putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
                }
                break;

            case R.id.today:
                    // Opens the daily page with the same token value used for the member page.
                    WebViewActivity.startWebView(mActivity,"http://m.app-host.example/app/page/today.html?token="+WebViewUrlConfig.getUidUrl());
                break;

        }
    }

    /**
     * 初始化物品激活对话框
     */
    private void initInputInviteCodeDialog() {
        // Built once and reused; its callback sends the entered code to presenter usekey, and the
        // expiry time is refreshed from the presenter on every show.
        if (mInputInviteCodeDialog == null) {
            mInputInviteCodeDialog = new InputInviteCodeDialog(mActivity);
            mInputInviteCodeDialog.setCallBack(s -> mPresenter.usekey(s));
        }
        mInputInviteCodeDialog.setTime(mPresenter.mExptime);
        mInputInviteCodeDialog.show();
    }

    private SelectTianFuTypeDialog mSelectTianFuTypeDialog;



    /**
     * 初始化天赋类型选择对话框
     */
    private void initSelectTianFuTypeDialog() {
        // Built once; its selection goes to presenter selelctTalent, and onSelectTanlentSucc later
        // dismisses this same instance.
        if (mSelectTianFuTypeDialog == null) {
            mSelectTianFuTypeDialog = new SelectTianFuTypeDialog(mActivity);
            mSelectTianFuTypeDialog.setOnSelect(s -> mPresenter.selelctTalent(s));
            mSelectTianFuTypeDialog.setNoLeaveDay();
        }
        mSelectTianFuTypeDialog.show();
    }

    private void initSelectTianFuTypeDialog2(String title) {
        // When userdatamore found no consult talent, or its request failed, the user picks a
        // talent and setconsulttalent posts it; otherwise column 11 plays with the stored talent
        // as PatriarchID.
        if (isshowusermore){

            selectTianFuTypeDialog2 = new SelectTianFuTypeDialog2(mActivity);
            selectTianFuTypeDialog2.setOnSelect(new SelectTianFuTypeDialog2.OnListen() {
                @Override
                public void onEnsure(String s) {
                    selectTianFuTypeDialog2.dismiss();
                    setconsulttalent(s);
                }
            });
            selectTianFuTypeDialog2.setNoLeaveDay();
            selectTianFuTypeDialog2.show();

        }else {
            startActivity(new Intent(mActivity, PlayMusicActivity.class).putExtra("id", 11)
                    .putExtra("title", title)
                    .putExtra("PatriarchID",tanlentTypepatriarch)
                    .putExtra("IsSkip", mPresenter.mIsSkipByInRanger));
        }

    }

    private void initSelectTianFuTypeDialog3() {

            // A fresh dialog is built on each call and replaces the previous reference.
            selectTianFuTypeDialog3 = new SelectTianFuTypeDialog3(mActivity);
            selectTianFuTypeDialog3.setOnSelect(new SelectTianFuTypeDialog3.OnListen() {
                @Override
                public void onEnsure(String s) {
                    selectTianFuTypeDialog3.dismiss();
                    CaiWebViewActivity.startWebView(getActivity(), "http://m.app-host.example/home/vipapp2020/.html?token=" + WebViewUrlConfig.getUidUrl());

                }
            });
            selectTianFuTypeDialog3.setNoLeaveDay();
            selectTianFuTypeDialog3.show();

    }


    /**
     * Scan results are not handled here; connection progress is reported through the
     * BluetoothManger callbacks set in initBluetoothManger.
     */
    @Override
    public void onDeviceScaned(BluetoothDevice d, int rssi) {

    }

    @Override
    public void onScanCompleted() {

    }


    @Override
    public void onGetColumn(Column column) {
        // Stored for the column buttons and for SelectTranActivity; the promote value is shown as
        // a percentage.
        mColumn = column;
        Column.ConsultBean consult = column.getConsult();
        setTvText(R.id.bfb, column.getPromote() + "%");

        if (consult != null) {
            GlideUtil.setRoundNetWorkImage(f(R.id.iv_zxs), consult.getHeadimgurl(), 5);
            setTvText(R.id.name, consult.getTruename());
            setTvText(R.id.address, consult.getCity());

            // The sweep is the remaining share of the whole period scaled to 360 degrees, e.g.
            // remainTime 15 of allDay 30 gives 0.5 × 360 = 180. Because this is float division,
            // allDay 0 yields Infinity or NaN instead of throwing.
            float swipAngle = (float) consult.getRemainTime() / (float) consult.getAllDay() * 360f;
            ringChart.setSwipAngle(swipAngle);
            setTvText(R.id.time, consult.getRemainDay());
        } else {
            //没有择师
            f(R.id.rl_ds).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSignUnstable() {
        // Starts DialogActivity in a new task unless MainActivity's current index is 2.
        if (MainActivity.mCurrIndex != 2) {
            Intent intent = new Intent(mActivity, DialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onGetRanger() {
        f(R.id.tg).setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoActivationCode() {

        // Disables the invite-code button with the same grey style used in init.
        f(R.id.srjhm).setEnabled(false);
        ((Button) f(R.id.srjhm)).setTextColor(Color.parseColor("#999999"));
        f(R.id.srjhm).setBackgroundResource(R.drawable.bg_btn2);
    }


    @Override
    public void onNoCanSkipByPermission() {
        f(R.id.qhsx).setEnabled(false);
        ((Button) f(R.id.qhsx)).setTextColor(Color.parseColor("#999999"));
        f(R.id.qhsx).setBackgroundResource(R.drawable.bg_btn2);
    }

    /**
     * 显示体验助手
     */
    @Override
    public void onCanSkipByPermission() {
        f(R.id.tg).setVisibility(View.VISIBLE);
        // Recording this permission lets onSelectTanlentSucc unlock talent selection.
        mIsHaveSkipPermission = true;
    }

    @Override
    public void onSelectTanlentSucc() {
        // Selection is unlocked only when the skip permission or a usable activation code was
        // reported earlier; the dialog is dismissed either way, so it must already have been
        // created by a qhsx click.
        if (mIsHaveSkipPermission || mIsActivationCodeCanUse) {
            mIsHaveSelectProperty = true;
        }
        mSelectTianFuTypeDialog.dismiss();
    }

    /**
     * 显示体验助手
     */
    @Override
    public void onActivationCodeCanUse() {
        f(R.id.tg).setVisibility(View.VISIBLE);
        mIsActivationCodeCanUse = true;

    }

    @Override
    public void onUseKeySucc() {
        // After a key is used, reloading the user reruns the expiry and archive checks with fresh
        // data.
        mPresenter.getUserInfo();
    }

    /**
     * 激活码激活成功
     */
    @Override
    public void onActivatiySucc() {

        // Switches qhsx to the active colour and background and makes it clickable again.
        f(R.id.qhsx).setEnabled(true);
        ((Button) f(R.id.qhsx)).setTextColor(Color.parseColor("#C54536"));
        f(R.id.qhsx).setBackgroundResource(R.drawable.bg_btn1);

        if (mInputInviteCodeDialog != null) {
            mInputInviteCodeDialog.dismiss();
        }
    }

    @Override
    public void onInitTanlentType(String[] tanlents) {
        mTanlents = tanlents;
        // More than one talent means a choice is pending, so scanning and area_1580 are blocked;
        // e.g. 3 talents clear the flag, while 1 or 0 leave it unchanged.
        if (tanlents.length > 1) {
            mIsHaveSelectProperty = false;
        }
    }

    @Override
    public void onGetUser(User user) {
        mUser = user;
        // Saved first so that getArchives can read the face-validation value back through
        // SharedUtils.
        SharedUtils.put("is_validation_face",mUser.getIs_validation_face());//人脸识别

        // An expired membership shows the timeout dialog and returns early, so archives are not
        // requested.
        if (!DateUtils.getVipTime(mUser.getLevel_endtime())){
            VipOutTime();
            return;
        }
        //检查信息填写完善
        mPresenter.getArchives();

    }


    EnTryTextDialog enTryTextDialog;
    @Override
    public void getArchives(List<ArchivesBean> archivesBeans) {
        // Any dialog from an earlier call is dismissed before the new one replaces the reference.
        if(enTryTextDialog != null){
            enTryTextDialog.dismiss();
        }
        enTryTextDialog = new EnTryTextDialog(getContext());


        // If the app's face-time check passes for the stored value, the skip link is hidden;
        // otherwise it is offered.
        if(App.getapp().getFaceTime(SharedUtils.get("is_validation_face",""))){
            //是否选过了
            enTryTextDialog.getTv_dialog_face_back().setVisibility(View.GONE);
        }else{
            //可以
            enTryTextDialog.getTv_dialog_face_back().setText("跳过");

        }

        enTryTextDialog.getLl_dialog_text_all().setVisibility(View.VISIBLE);

        // With no archives, the user is told to create them first, and the dialog is always shown
        // in this case.
        if (archivesBeans.size() == 0){
            //没有档案
            enTryTextDialog.getIv_dialog_face_img().setVisibility(View.GONE);
            enTryTextDialog.getTv_dialog_face_title().setText("请先建立家长/孩子档案");
            enTryTextDialog.getTv_dialog_face_text().setText("请先到公众号“示例课堂”里面先完成档案信息，可以在公众号回复“档案”两个词获得链接，也可以咨询公司工作人员或您的咨询师");
            enTryTextDialog.getTv_dialog_face_go().setText("请到公众号建立");
            enTryTextDialog.show();
        }else {
            //1、有档案，但是档案没有设置人脸识别
            //2、有档案，也设置好人脸了

            boolean isarc= true;

            // isarc stays true only if every archive has face status -1 or 2. Ids go into the
            // parent slot for identity 1 and into the child slot for all others, so a later
            // archive of the same kind overwrites an earlier id. One archive with any other status
            // clears isarc, and then the dialog is not shown.
            for (int i = 0; i < archivesBeans.size(); i++) {

                if(archivesBeans.get(i).getIdentity() == 1){//家长

                    if(archivesBeans.get(i).getBaidu_face_status() == -1 || archivesBeans.get(i).getBaidu_face_status() == 2){
                        enTryTextDialog.setP_archives_id(archivesBeans.get(i).getId());
                    }else {
                        isarc = false;
                    }
                }else {
                    if(archivesBeans.get(i).getBaidu_face_status() == -1 || archivesBeans.get(i).getBaidu_face_status() == 2){
                        enTryTextDialog.setS_archives_id(archivesBeans.get(i).getId());
                    }else {
                        isarc = false;
                    }
                }

            }

            //如果还没有设置人脸
            if(isarc){
                enTryTextDialog.getIv_dialog_face_img().setVisibility(View.VISIBLE);
                enTryTextDialog.getTv_dialog_face_title().setText("设置人脸识别");
                enTryTextDialog.getTv_dialog_face_text().setText("为保障您账户合理使用音频，请完成您和孩子的人脸录入");
                enTryTextDialog.getTv_dialog_face_go().setText("立即录入");
                enTryTextDialog.show();
            }


        }

        // The callback is attached after show; go() tells the two modes apart by comparing the
        // button text, so these strings must match the ones set above. Enrolment mode swaps the
        // text panel for the face selection panel.
        enTryTextDialog.setCallBack(new EnTryTextDialog.CallBack() {
            @Override
            public void back() {

            }

            @Override
            public void go() {
                if(enTryTextDialog.getTv_dialog_face_go().getText().equals("请到公众号建立")){

                }else if (enTryTextDialog.getTv_dialog_face_go().getText().equals("立即录入")) {
                    enTryTextDialog.getLl_dialog_text_all().setVisibility(View.GONE);
                    enTryTextDialog.getLl_dialog_face_sel().setVisibility(View.VISIBLE);
                }
            }
        });


    }

    private void userdatamore(){
        String url = "https://m.app-host.example/app/index/userdatamore";

        // Both requests authenticate with token and uid headers read from SharedUtils.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", SharedUtils.getToken())
                .addHeader("uid",SharedUtils.getMemberId())
                .build();
        // Callbacks run on OkHttp's worker thread and only set fields that click handlers read
        // later.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request falls back to showing the talent picker.
                isshowusermore = true;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                // The body is read as a string and parsed with fastjson. Only a non-empty
                // consult_talent turns the picker off and stores the talent; any null or empty
                // case turns it on.
                String jsonData = response.body().string();

                UserfattamoreBase userfattamoreBase = JSON.parseObject(jsonData, UserfattamoreBase.class);

                if(userfattamoreBase.getData() != null ){
                    //有就判断一下类型
                    if (userfattamoreBase.getData().getConsult_talent() != null){
                        if (userfattamoreBase.getData().getConsult_talent().equals("")){
                            isshowusermore = true;
                        }else {
                            isshowusermore = false;
                            tanlentTypepatriarch = userfattamoreBase.getData().getConsult_talent();

                        }
                    }else {
                        isshowusermore = true;
                    }

                }else {
                    isshowusermore = true;
                }

            }
        });

    }

    /**
     * Posts the chosen talent as the form field talent.
     */
    private void setconsulttalent(String s){
        FormBody body = new FormBody.Builder()
                .add("talent",s)
                .build();
        String url = "https://m.app-host.example/app/index/setconsulttalent";
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", SharedUtils.getToken())
                .addHeader("uid",SharedUtils.getMemberId())
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Any HTTP response, whatever its status, clears the flag and refetches the extra
                // data, whose result then sets the flag again; a failure leaves everything
                // unchanged.
                isshowusermore = false;
                userdatamore();

            }


        });

    }

}
