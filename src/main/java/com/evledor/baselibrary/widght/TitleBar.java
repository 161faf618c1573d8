/*
 * Inflates a title bar layout into itself and wires its back and other buttons. Back runs the
 * registered callback or, with none set, finishes the host activity. Other runs its callback only
 * if one is set.
 */
package com.evledor.baselibrary.widght;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.baselibrary.R;

public class TitleBar extends RelativeLayout {

    private Context mContext;
    private OnClickBack mOnClickBack;
    private OnClickOther mOnClickOther;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation happens before init because init looks up the back and other views that the layout
     * provides.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.view_titlebar, this);
        init();
    }

    public interface OnClickBack {
        void click();
    }

    public interface OnClickOther {
        void click();
    }

    public void setOnClickBack(OnClickBack mOnClickBack) {
        this.mOnClickBack = mOnClickBack;
    }

    public void setOnClickOther(OnClickOther mOnClickOther) {
        this.mOnClickOther = mOnClickOther;
    }

    private void init() {
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the context is cast to Activity, so a bar created with a
                // non-Activity context throws ClassCastException on back.
                if (mOnClickBack != null) {
                    mOnClickBack.click();
                } else {
                    ((Activity) mContext).finish();
                }
            }
        });

        findViewById(R.id.tv_other).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickOther != null) {
                    mOnClickOther.click();
                }
            }
        });
    }

    /**
     * Looks the view up on each call; the title text is not stored in this class.
     */
    public void setTitle(String s) {
        ((TextView) findViewById(R.id.tv_title)).setText(s);
    }

    public void setOtherTv(String s) {
        ((TextView) findViewById(R.id.tv_other)).setText(s);
    }
}
