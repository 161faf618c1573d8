/*
 * Shows the face image captured on the previous screen and sends it to a server, either to collect
 * it or to verify it, depending on the type value. initData decodes the base64 image held by the
 * IntentUtils singleton, shows it in the round head view, then starts one of two request chains.
 * Collection uploads the image, gets an image id back, then registers that id against archives_id.
 * Verification sends the image with is_son in one request. Every OkHttp callback reports back
 * through the main-thread handler, using codes 1 to 4, and only the handler updates the views.
 */
package com.baidu.idl.face.platform.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.bean.BaseResponse;
import com.baidu.idl.face.platform.ui.bean.UploadpicBean;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.baidu.idl.face.platform.ui.utils.SharedPrefUtil;
import com.baidu.idl.face.platform.ui.widget.CircleImageView;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.DensityUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CollectionSuccessActivity extends BaseActivity {
    /**
     * Read from the intent's destroyType extra in initData.
     */
    protected String mDestroyType;
    private static final String TAG = "CollectionSuccessActivity";
    private CircleImageView mCircleHead;
    private ImageView mImageStar;
    private ImageView mImageCircle;
    /**
     * Sent with the uploaded image id in adduserimg, which links the picture to this record.
     */
    private String archives_id;
    /**
     * "1" makes a successful verification store its time under the SON key, and any other value
     * uses PATRIARCH; it is also sent as is_son.
     */
    private String status;
    private String imgid;
    private Button btn_return_home;
    private Button btn_recollect;
    private TextView tv_collect_text;
    /**
     * "1" selects the collection flow (upload, then register); any other value selects
     * verification.
     */
    private String type;
    private static final String NETWORK_FAILED = "网络请求失败，请重试";

    /**
     * Created on the thread that runs the activity, so it is bound to the main looper; the OkHttp
     * callbacks post here instead of touching views from their worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 1 upload returned an image id, 2 collection registered, 3 verification
            // passed, 4 any failure, with obj holding the text to show.
            switch (msg.what) {
                //获得图片id
                case 1:
                    imgid = msg.obj.toString();
                    // Second step of collection: the id from the upload goes to the registration
                    // request.
                    adduserimg(imgid);

                    break;
                //采集成功
                case 2:
                    tv_collect_text.setText("人脸采集成功");
                    btn_recollect.setVisibility(View.GONE);
                    break;
                //验证成功
                case 3:
                    tv_collect_text.setText("人脸验证成功");
                    btn_recollect.setVisibility(View.GONE);
                    // Stores the current epoch milliseconds as a string, so other screens can read
                    // when each role last verified.
                    if (status.equals("1")) {
                        SharedPrefUtil.putString(CollectionSuccessActivity.this, SharedPrefUtil.SON, String.valueOf(System.currentTimeMillis()));
                    } else {
                        SharedPrefUtil.putString(CollectionSuccessActivity.this, SharedPrefUtil.PATRIARCH, String.valueOf(System.currentTimeMillis()));
                    }

                    break;
                //请求失败，显示服务端消息或网络失败提示
                case 4:
                    tv_collect_text.setText(msg.obj.toString());
                    // Hiding return-home leaves only the recollect button, which finishes this
                    // screen.
                    btn_return_home.setVisibility(View.GONE);
                    Toast.makeText(CollectionSuccessActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;

            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_success);
        initView();
        initData();
    }

    private void initView() {
        mCircleHead = findViewById(R.id.circle_head);
        mImageCircle = findViewById(R.id.image_circle);
        mImageStar = findViewById(R.id.image_star);
        btn_recollect = findViewById(R.id.btn_recollect);
        btn_return_home = findViewById(R.id.btn_return_home);
        tv_collect_text = findViewById(R.id.tv_collect_text);
        // These must be read before initData, which branches on type.
        type = getString("type");
        status = getString("status");
        archives_id = getString("archives_id");
        if (type.equals("1")) {
            btn_recollect.setText("重新采集");
        } else {
            btn_recollect.setText("重新识别");
        }

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mDestroyType = intent.getStringExtra("destroyType");
            String mBitmap = IntentUtils.getInstance().getBitmap();
            // With no stored image, nothing is shown and no request is sent.
            if (TextUtils.isEmpty(mBitmap)) {
                return;
            }
            Bitmap bitmap = base64ToBitmap(mBitmap);
            // Scales the decoded bitmap to 97dp square in pixels, so the size matches across
            // screen densities.
            final Bitmap scaleBitmap = FaceSDKManager.getInstance().scaleImage(bitmap,
                    DensityUtils.dip2px(getApplicationContext(), 97.0F),
                    DensityUtils.dip2px(getApplicationContext(), 97.0F));
            mCircleHead.setImageBitmap(scaleBitmap);

            if (type.equals("1")) {
                // Upload sends the image as a data URI, so "abc" becomes
                // "data:image/png;base64,abc"; verification sends the bare base64 string.
                OkhttpPostImg("data:image/png;base64," + mBitmap);
            } else {
                setVerifyFace(mBitmap);
            }

        }
    }


    public void onReturnHome(View view) {
        // Posts the event only after handler case 3 has set this exact label, so collection
        // success or failure posts nothing.
        if (tv_collect_text.getText().equals("人脸验证成功")){
            EventBus.getDefault().post("人脸验证成功");
        }
    }

    public void onRecollect(View view) {
        // Returns to the previous screen so the face can be captured again.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the image held by the shared IntentUtils instance once this screen no longer needs
        // it.
        IntentUtils.getInstance().release();
    }

    private Bitmap base64ToBitmap(String base64Data) {
        // Decodes with the NO_WRAP flag; BitmapFactory returns null if the bytes are not a
        // decodable image.
        byte[] bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    //okhttp的post请求
    private void OkhttpPostImg(final String imgbase64) {
        // enqueue already runs the call on OkHttp's own threads, so this thread only builds and
        // submits the request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("img", imgbase64)
                        .build();
                Request request = new Request.Builder()
                        .url("https://m.facecollect.example/app/Auth/uploadpic")
                        .addHeader("token", getString("token"))
                        .addHeader("uid", getString("uid"))
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendMessage(Message.obtain(handler, 4, NETWORK_FAILED));
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        if (response.isSuccessful()) {//回调的方法执行在子线程。
                            // string() reads the whole body and closes it, so only the non-success
                            // branch needs an explicit close.
                            String d = response.body().string();


                            UploadpicBean uploadpicBean = JSON.parseObject(d, UploadpicBean.class);

                            // Code 1 hands the returned image id to message 1, which chains into
                            // adduserimg; any other code shows the server's msg through message 4.
                            if (uploadpicBean.getCode() == 1) {
                                Message message = Message.obtain();
                                message.what = 1;
                                message.obj = uploadpicBean.getData().getId();
                                handler.sendMessage(message);

                            } else {
                                Message message = Message.obtain();
                                message.what = 4;
                                message.obj = uploadpicBean.getMsg();
                                handler.sendMessage(message);

                            }


                        } else {
                            // Non-2xx replies are shown as the generic network failure, not the
                            // server message.
                            response.close();
                            handler.sendMessage(Message.obtain(handler, 4, NETWORK_FAILED));
                        }
                    }
                });
            }

        }).start();
    }

    //okhttp的post请求
    private void setVerifyFace(final String imgbase64) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("token", getString("token"))
                        .add("uid", getString("uid"))
                        .add("is_son", status)
                        .add("img", imgbase64)
                        .build();
                Request request = new Request.Builder()
                        .url("https://m.facecollect.example/api/baidu_api/checkface")
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendMessage(Message.obtain(handler, 4, NETWORK_FAILED));
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        if (response.isSuccessful()) {//回调的方法执行在子线程。
                            String d = response.body().string();


                            BaseResponse baseResponse = JSON.parseObject(d, BaseResponse.class);

                            // Code 1 triggers case 3; the msg is passed along but case 3 shows a
                            // fixed label instead.
                            if (baseResponse.getCode() == 1) {
                                Message message = Message.obtain();
                                message.what = 3;
                                message.obj = baseResponse.getMsg();
                                handler.sendMessage(message);

                            } else {
                                Message message = Message.obtain();
                                message.what = 4;
                                message.obj = baseResponse.getMsg();
                                handler.sendMessage(message);
                            }


                        } else {
                            response.close();
                            handler.sendMessage(Message.obtain(handler, 4, NETWORK_FAILED));
                        }
                    }
                });
            }

        }).start();
    }

    //okhttp的post请求
    private void adduserimg(final String imgid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("token", getString("token"))
                        .add("uid", getString("uid"))
                        .add("archives_id", archives_id)
                        .add("img", imgid)
                        .build();
                Log.e("OkHttpClient", "body:" + JSON.toJSONString(body));
                Request request = new Request.Builder()
                        .url("https://m.facecollect.example/api/baidu_api/adduserimgv2")
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendMessage(Message.obtain(handler, 4, NETWORK_FAILED));
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        if (response.isSuccessful()) {//回调的方法执行在子线程。
                            String d = response.body().string();
                            Log.e("OkHttpClient", "d" + d);


                            BaseResponse baseResponse = JSON.parseObject(d, BaseResponse.class);

                            // Code 1 triggers case 2, which shows the fixed collection-success
                            // label.
                            if (baseResponse.getCode() == 1) {
                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = baseResponse.getMsg();
                                handler.sendMessage(message);

                            } else {
                                Message message = Message.obtain();
                                message.what = 4;
                                message.obj = baseResponse.getMsg();
                                handler.sendMessage(message);
                            }

                        } else {
                            response.close();
                            handler.sendMessage(Message.obtain(handler, 4, NETWORK_FAILED));
                        }
                    }
                });
            }

        }).start();
    }


}
