/*
 * Dialog base that sets up its window in the constructor: no title, the subclass layout, a
 * transparent background, and full width at the bottom of the screen. getLayoutId,
 * isCanCanceledOnTouchOutside and init run inside this constructor, before the subclass's field
 * initializers and constructor body, so none of them may rely on state the subclass sets there.
 */
package com.evledor.compontdialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹出、全宽的对话框：构造时就设置布局并调用 init()
 */
public abstract class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(Context context) {
        super(context);
        // Must come before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        // Transparent, so only the layout's own background shows instead of the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // WRAP_CONTENT lets the layout decide the height while the width spans the screen.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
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
