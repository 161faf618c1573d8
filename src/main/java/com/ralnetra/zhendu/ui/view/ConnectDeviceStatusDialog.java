/*
 * A centred status dialog with an image and a text; its one button closes both the dialog and the
 * Activity that hosts it.
 */
package com.ralnetra.zhendu.ui.view;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.evledor.compontdialog.base.BaseCenterDialog;

public class ConnectDeviceStatusDialog extends BaseCenterDialog {


    public interface OnCliclItenen {
        void click();
    }

    private OnCliclItenen mOnCliclItenen;

    /**
     * Kept so init can cast it to Activity; a non-Activity context makes the button click throw a
     * ClassCastException.
     */
    private Context mContext;

    public ConnectDeviceStatusDialog(Context context) {
        super(context);
        this.mContext = context;
    }


    public void setOnCliclItenen(OnCliclItenen onCliclItenen) {
        this.mOnCliclItenen = onCliclItenen;
    }

    @Override
    public boolean isCanCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void init() {
        super.init();
        findViewById(R.id.wddl).setOnClickListener(view -> {
            cancel();
            ((Activity) mContext).finish();
        });
    }

    /**
     * Returns this so calls can chain, as in setImageId(...).setTv(...); setTv takes a string
     * resource id, not text.
     */
    public ConnectDeviceStatusDialog setImageId(int imageId) {
        ((ImageView) findViewById(R.id.iv)).setImageResource(imageId);
        return this;
    }


    public ConnectDeviceStatusDialog setTv(int tvId) {
        ((TextView) findViewById(R.id.tv)).setText(tvId);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_connect_device_status;
    }
}
