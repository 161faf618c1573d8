/*
 * Draws a progress ring. A full light-grey circle forms the track, and a teal arc starting at 0
 * degrees sweeps the angle set by setSwipAngle. The view's size is read on every onDraw, so the
 * ring follows resizes, and the stroke is 40 px wide.
 */
package com.ralnetra.zhendu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RingChart extends View {
        /**
         * Stroke width in pixels. The bounds are inset by half of it so the stroke stays inside
         * the view.
         */
        private int mRingStrokeWidth=40;
        private Paint mPaint=new Paint();

        private float mSwipAngle=0;
        public RingChart(Context context){this(context,null);}
        public RingChart(Context context, AttributeSet attrs){this(context,attrs,0);}
        public RingChart(Context context, AttributeSet attrs, int defStyleAttr){
            super(context,attrs,defStyleAttr);
            initPaint();
        }

        private int mWidth;
        private int mHigh;
private int mRadius;
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
                mWidth=getWidth();
                mHigh=getHeight();
        // Paint settings are applied again on each draw, before any colour is set for the arcs.
        initPaint();
        drawArc(canvas);
        }

        private void initPaint() {
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(mRingStrokeWidth);
            mPaint.setStyle(Paint.Style.STROKE);
        }

        public void setSwipAngle(float swipAngle) {
            // The angle is in degrees, and invalidate schedules onDraw so the new sweep is drawn.
            this.mSwipAngle=swipAngle;
            invalidate();
        }
    private RectF mRectF;
        private void drawArc(Canvas canvas){
            mRadius=mWidth/2-mRingStrokeWidth/2;
            // The bounds follow the size of every draw, so a later size change is picked up.
            if(mRectF==null){
             mRectF = new RectF();
            }
            // Each side is inset by 20. For example, a 200x200 view gives a rect from 20 to 180,
            // and the stroke covers 0 to 200. A non-square view gives an oval ring.
            mRectF.set(mRingStrokeWidth/2,mRingStrokeWidth/2,mWidth-mRingStrokeWidth/2,mHigh-mRingStrokeWidth/2);
            mPaint.setColor(Color.parseColor("#F3F4F8"));
            // The track is drawn first so the progress arc paints over it. Zero degrees is at 3
            // o'clock, and the sweep runs clockwise.
            canvas.drawArc(mRectF,0,360,false,mPaint);
            mPaint.setColor(Color.parseColor("#00ABAB"));
            canvas.drawArc(mRectF,0,mSwipAngle,false,mPaint);
    }
    }
