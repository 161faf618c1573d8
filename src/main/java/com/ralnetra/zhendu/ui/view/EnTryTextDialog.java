/*
 * Centered, non-cancelable dialog that shows a face entry prompt with go and back actions, plus
 * two tappable rows that can each start face collection through App.getapp().setCollectFace.
 * Callers fill the views through the getters and set the archive ids and facetype. The row
 * listeners read those fields only when tapped, so the setters can be called at any time before
 * that. Go is left entirely to the CallBack, while back notifies it and then closes the dialog.
 */
package com.ralnetra.zhendu.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.base.App;
import com.evledor.compontdialog.base.BaseCenterDialog;

public class EnTryTextDialog extends BaseCenterDialog {
    private CallBack mCallBack;
    private LinearLayout ll_dialog_face_sel, ll_dialog_text_all;
    private TextView tv_dialog_face_back, tv_dialog_face_title, tv_dialog_face_text;
    private TextView tv_dialog_face_go;
    private ImageView iv_dialog_face_img;
    private LinearLayout ll_face_jiazhang_all, ll_face_haizhi_all;
    private TextView tv_dialog_jiazhan_num, tv_dialog_haizhi_num;

    /**
     * Archive ids passed to setCollectFace: p_archives_id for the jiazhang row and s_archives_id
     * for the haizhi row. Both stay 0 unless set.
     */
    private int s_archives_id = 0;
    private int p_archives_id = 0;
    /**
     * Only the value 1, the default, lets the two row listeners act; with any other value, taps on
     * those rows do nothing.
     */
    private int facetype = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to full width, lets its height follow the content, and keeps it
        // centered.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(layoutParams);
    }

    public EnTryTextDialog(Context context) {
        super(context);
    }

    /**
     * These getters return the views found in init, so each is null until init has run.
     */
    public TextView getTv_dialog_haizhi_num() {
        return tv_dialog_haizhi_num;
    }

    public TextView getTv_dialog_jiazhan_num() {
        return tv_dialog_jiazhan_num;
    }

    public LinearLayout getLl_face_haizhi_all() {
        return ll_face_haizhi_all;
    }

    public LinearLayout getLl_face_jiazhang_all() {
        return ll_face_jiazhang_all;
    }

    public int getS_archives_id() {
        return s_archives_id;
    }

    public void setS_archives_id(int s_archives_id) {
        this.s_archives_id = s_archives_id;
    }

    public int getP_archives_id() {
        return p_archives_id;
    }

    public void setP_archives_id(int p_archives_id) {
        this.p_archives_id = p_archives_id;
    }

    public int getFacetype() {
        return facetype;
    }

    public void setFacetype(int facetype) {
        this.facetype = facetype;
    }

    public LinearLayout getLl_dialog_text_all() {
        return ll_dialog_text_all;
    }

    public LinearLayout getLl_dialog_face_sel() {
        return ll_dialog_face_sel;
    }

    public ImageView getIv_dialog_face_img() {
        return iv_dialog_face_img;
    }

    public TextView getTv_dialog_face_title() {
        return tv_dialog_face_title;
    }

    public TextView getTv_dialog_face_text() {
        return tv_dialog_face_text;
    }

    public TextView getTv_dialog_face_go() {
        return tv_dialog_face_go;
    }

    public TextView getTv_dialog_face_back() {
        return tv_dialog_face_back;
    }

    @Override
    public void init() {
        super.init();
        tv_dialog_face_title = findViewById(R.id.tv_dialog_face_title);
        tv_dialog_face_text = findViewById(R.id.tv_dialog_face_text);
        tv_dialog_face_go = findViewById(R.id.tv_dialog_face_go);
        tv_dialog_face_back = findViewById(R.id.tv_dialog_face_back);
        iv_dialog_face_img = findViewById(R.id.iv_dialog_face_img);
        ll_dialog_text_all = findViewById(R.id.ll_dialog_text_all);
        ll_dialog_face_sel = findViewById(R.id.ll_dialog_face_sel);

        tv_dialog_jiazhan_num = findViewById(R.id.tv_dialog_jiazhan_num);
        tv_dialog_haizhi_num = findViewById(R.id.tv_dialog_haizhi_num);
        ll_face_jiazhang_all = findViewById(R.id.ll_face_jiazhang_all);
        ll_face_haizhi_all = findViewById(R.id.ll_face_haizhi_all);


        // Go only forwards to the CallBack and the dialog stays open, so the callback decides
        // whether to dismiss it.
        tv_dialog_face_go.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.go();
            }
        });
        // Back notifies the CallBack first and then dismisses, whether or not a CallBack was set.
        tv_dialog_face_back.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.back();
            }
            dismiss();
        });

        ll_face_jiazhang_all.setOnClickListener(v -> {
            if (facetype == 1) {
                // The row counts as not yet entered only when its count text is exactly "0/1". In
                // that case collection starts with kind 0 and p_archives_id and the dialog closes;
                // otherwise a toast is shown and the dialog stays open.
                if (tv_dialog_jiazhan_num.getText().equals("0/1")) {
                    App.getapp().setCollectFace(getContext(), facetype, 0, p_archives_id);
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "已经完成录入", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ll_face_haizhi_all.setOnClickListener(v -> {
            if (facetype == 1) {
                // Same check as the jiazhang row, but collection starts with kind 1 and
                // s_archives_id.
                if (tv_dialog_haizhi_num.getText().equals("0/1")) {
                    App.getapp().setCollectFace(getContext(), facetype, 1, s_archives_id);
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "已经完成录入", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.entry_face_text_1;
    }

    @Override
    public boolean isCanCanceledOnTouchOutside() {
        // Touches outside do not close the dialog; back is the way out.
        return false;
    }

    public interface CallBack {
        void go();

        void back();

    }
}
