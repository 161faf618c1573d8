/*
 * Draws a row of page-indicator dots as a horizontal LinearLayout. Callers set the count, dot
 * size, the two background resources, spacing and gravity through chained setters, then call
 * createIndicate, which rebuilds one ImageView per page and keeps them in a list in child order.
 * select later repaints the dots so only the chosen one has the selected background. Setters only
 * store values, so changes show at the next createIndicate; margins and gravity are kept for
 * callers to read back and are not applied to the layout here.
 */
package com.evledor.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseIndicate extends LinearLayout {

    private int mNum;
    private int mDotWidth;
    private int mDotHigh;
    private int mSelectBg;
    private int mUnSelectBg;
    /**
     * Lets select address the dots by page index; cleared together with the children in
     * removeAllView.
     */
    private List<View> mIndicateViewList = new ArrayList<>();
    /**
     * createIndicate also reads this, so a select made before the dots exist still marks the right
     * dot.
     */
    private int mSelectIndex;


    //点之间的间距
    private int mHorizontalSpacing;
    private int mMarginLeft;
    private int mMarginRight;
    private int mGravity;


    private Context mContext;
    private int mMarginBottom;

    public BaseIndicate(Context context) {
        this(context, null);
    }

    public BaseIndicate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public BaseIndicate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);

        mContext = context;
    }


    public BaseIndicate setNum(int num) {
        mNum = num;
        return this;
    }

    public BaseIndicate setDotWidth(int width) {
        mDotWidth = width;
        return this;
    }

    public BaseIndicate setDotHigh(int high) {
        mDotHigh = high;
        return this;
    }


    public BaseIndicate setSelectBg(int selectBg) {
        mSelectBg = selectBg;
        return this;
    }

    public BaseIndicate setUnSelectBg(int unSelectBg) {
        mUnSelectBg = unSelectBg;
        return this;
    }


    public BaseIndicate setHorizontalSpacing(int horizontalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
        return this;
    }


    public BaseIndicate setMarginLeft(int marginLeft) {
        mMarginLeft = marginLeft;
        return this;
    }

    public BaseIndicate setMarginRight(int marginRight) {
        mMarginRight = marginRight;
        return this;
    }

    public int getMarginLeft() {
        return mMarginLeft;
    }

    public int getMarginRight() {
        return mMarginRight;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }

    public BaseIndicate setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
        return this;
    }

    /**
     * Returns only the value given to setIndicateGravity; the LinearLayout's own gravity is not
     * set from it.
     */
    @Override
    public int getGravity() {
        return mGravity;
    }

    public BaseIndicate setIndicateGravity(int gravity) {
        mGravity = gravity;
        return this;
    }


    public void createIndicate() {
        System.out.println("====>mDotWidth:" + mDotWidth);
        System.out.println("====>mDotHigh:" + mDotHigh);

        // A count of 1, or below zero, builds nothing and leaves any old dots in place; only 0
        // throws.
        if (mNum > 1) {
            // Clearing first lets createIndicate be called again without doubling the dots.
            removeAllView();

            for (int i = 0; i < mNum; i++) {
                ImageView indicateIv = new ImageView(mContext);

                if (mSelectIndex == i) {
                    indicateIv.setBackgroundResource(mSelectBg);
                } else {
                    indicateIv.setBackgroundResource(mUnSelectBg);
                }


                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mDotWidth, mDotHigh);
                // Spacing is a right margin on every dot, the last included: 3 dots of width 10
                // with spacing 5 take 3 × (10 + 5) = 45 px.
                layoutParams.setMargins(0, 0, mHorizontalSpacing, 0);

                indicateIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                indicateIv.setLayoutParams(layoutParams);

                addView(indicateIv, layoutParams);
                mIndicateViewList.add(indicateIv);

            }


        } else if (mNum == 0) {
            throw new Error("num 必须 大于 0");
        }
    }


    public void select(int position) {
        mSelectIndex = position;
        if (mIndicateViewList != null) {
            // With one dot or none nothing is repainted; otherwise position must be within
            // 0..size-1 or get throws IndexOutOfBoundsException.
            if (mIndicateViewList.size() > 1) {
                for (int i = 0; i < mIndicateViewList.size(); i++) {
                    mIndicateViewList.get(i).setBackgroundResource(mUnSelectBg);
                }

                mIndicateViewList.get(mSelectIndex).setBackgroundResource(mSelectBg);
            }
        }
    }


    /**
     * Keeps the list and the children in step, so select never repaints views that were removed.
     */
    public void removeAllView() {
        removeAllViews();
        mIndicateViewList.clear();
    }
}
