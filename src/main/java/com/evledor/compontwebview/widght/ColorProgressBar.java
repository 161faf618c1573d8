/*
 * Draws loading progress as one filled bar. setProgress clamps the value to 0-100 and invalidates,
 * and onDraw fills the left part of the view in proportion.
 */
package com.evledor.compontwebview.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页加载进度条：按进度（0-100）画一条彩色横条
 */
public class ColorProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public ColorProgressBar(Context context) {
        this(context, null);
    }

    public ColorProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#f23030"));
    }

    public void setProgress(int progress) {
        // Clamped so the bar never draws past the view's edge or with a negative width; 150
        // becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width scales by progress/100 in floating point; on a 300 px view, progress 40 fills 0 to
        // 120 px at full height.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
