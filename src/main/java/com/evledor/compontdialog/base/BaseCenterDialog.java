/*
 * Centred dialog with no title and a transparent background, whose constructor applies the
 * subclass layout and then runs init. As with any superclass constructor, these overrides run
 * before the subclass's field initializers, so init must not rely on them.
 */
package com.evledor.compontdialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

/**
 * 居中的对话框：构造时就设置布局并调用 init()，new 之后即可操作控件
 */
public abstract class BaseCenterDialog extends Dialog {

    public BaseCenterDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(isCanCanceledOnTouchOutside());
        init();
    }

    /**
     * 初始化控件，子类重写时先调用 super.init()
     */
    public void init() {
    }

    public abstract int getLayoutId();

    public abstract boolean isCanCanceledOnTouchOutside();
}
