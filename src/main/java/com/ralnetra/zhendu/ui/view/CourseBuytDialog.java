/*
 * A centred notice built from dialog_course_buy that ignores taps outside it and closes only
 * through its tv_okl button.
 */
package com.ralnetra.zhendu.ui.view;

import android.content.Context;

import com.ralnetra.zhendu.R;
import com.evledor.compontdialog.base.BaseCenterDialog;

public class CourseBuytDialog extends BaseCenterDialog {


    public CourseBuytDialog(Context context) {
        super(context);
    }

    @Override
    public boolean isCanCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void init() {
        super.init();
        findViewById(R.id.tv_okl).setOnClickListener(view -> {
            dismiss();
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_course_buy;
    }
}
