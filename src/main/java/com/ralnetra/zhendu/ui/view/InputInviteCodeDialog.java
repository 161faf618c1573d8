/*
 * Centered dialog where the user types a code and confirms it, plus a line of text that shows
 * either a prompt or a date. The confirm button hands a non-empty code to the CallBack and does
 * not close the dialog itself.
 */
package com.ralnetra.zhendu.ui.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.evledor.baselibrary.util.EmptyCheck;
import com.evledor.baselibrary.util.TimeUtil;
import com.evledor.baselibrary.util.ToastUtils;
import com.evledor.compontdialog.base.BaseCenterDialog;

public class InputInviteCodeDialog extends BaseCenterDialog {
    private CallBack mCallBack;
    private Context mContext;

    public InputInviteCodeDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void init() {
        super.init();
        // The code is read at tap time. With no CallBack set, the tap does nothing at all, not
        // even the empty-code toast.
        findViewById(R.id.btn_ensure).setOnClickListener(v -> {
            String code = ((EditText) findViewById(R.id.et_code)).getText().toString();
            if (mCallBack != null) {
                if (!EmptyCheck.isEmpty(code))
                    mCallBack.ensure(code);
                else
                    ToastUtils.showShort(mContext, R.string.jhmbkwk);
            }
        });
    }

    /**
     * A time of 0 shows the hmsrgyzm string; any other value shows the dqsj string followed by the
     * time formatted as yyyy-MM-dd. Because it uses findViewById, init must have run first.
     */
    public void setTime(long time) {
        if (time == 0)
            ((TextView) findViewById(R.id.tv_time)).setText(mContext.getString(R.string.hmsrgyzm));
        else
            ((TextView) findViewById(R.id.tv_time)).setText(mContext.getString(R.string.dqsj) + TimeUtil.getDateToString(time,
                    "yyyy-MM-dd"));
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input_invite_code;
    }

    @Override
    public boolean isCanCanceledOnTouchOutside() {
        // Unlike most dialogs here, a touch outside closes it without a code being sent.
        return true;
    }

    public interface CallBack {
        void ensure(String code);
    }
}
