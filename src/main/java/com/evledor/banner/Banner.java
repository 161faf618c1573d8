/*
 * A FrameLayout image carousel built on a ViewPager with a dot indicator below it. The constructor
 * inflates the layout and reads XML attributes for the pager width and dot style. The caller then
 * configures it through chained setters and calls start(), which pads the data list with a copy of
 * the last item in front and the first item behind. A page-change listener jumps silently from
 * those copies to the matching real pages, and a Handler-posted task advances the pager on a
 * timer. Pager indexes are mapped back to data indexes for the listeners and the indicator, and
 * release() stops the timer.
 */
package com.evledor.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evledor.banner.adapter.ViewPagerAdapter;
import com.evledor.banner.imageLoader.ImageLoaderInterface;
import com.evledor.banner.transformer.BaseTransformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装的BigBanner库，使用viewPager实现轮播图；
 * 轮播图的高度、宽度、scalType 等限制由使用者自己设置
 * 轮播图指示小点的样式、颜色、距离等限制由使用者自己设置
 * 仅仅实现了轮播图轮播功能；
 */
public class Banner extends FrameLayout {

    // view
    private ViewPager mViewPager; // viewPager
    private BaseIndicate mIndicate; // 指示控件
    private Context mContext;  // 上下文
    private AttributeSet mAttrs;

    // data
    private List<String> mDataList; // 数据源
    /**
     * Passed to the adapter in start(), so it must be set before start() is called.
     */
    private ImageLoaderInterface mImageLoader; // 图片加载接口
    private ViewPagerAdapter mAdapter;
    private BaseTransformer mTransformer;

    // 定义的值数据
    private boolean mIsAutoScroll = true; // 是否开启自动滚动
    private int mDelay = 3000; // 滚动时间间隔
    /**
     * Index into the padded pager list, not the caller's data list. For data A,B,C the pager holds
     * C,A,B,C,A, so index 1 shows A.
     */
    private int mCurrentItem; // 当前item

    // 指示控件的Gravity的配置
    public static final int BaseIndicateGravity_left = 1;
    public static final int BaseIndicateGravity_center = 2;
    public static final int BaseIndicateGravity_right = 3;
    private int mBaseIndicateGravity = BaseIndicateGravity_center; // 指示控件在 viewPager 中的位置
    private int mIndicateGravity = Gravity.CENTER; // 指示控件的位置Gravity

    // 点击事件监听
    private OnItemSelectListen mOnItemSelectListen;
    private OnItemClickListen mOnItemClickListen;

    // 临时变量
    private Handler mHandler = new Handler();
    /**
     * Handed to the BannerScroller installed by initViewPagerScroll, which sets how long each page
     * change animates.
     */
    private int mScrollDuration = 800; // 滚动动画时长；

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation comes first because both init methods below write to mViewPager and mIndicate,
     * which are only found after the layout is attached.
     */
    public Banner(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        this.mAttrs = attrs;

        View view = inflate(this.mContext, R.layout.rl_viewpager, this);
        mViewPager = view.findViewById(R.id.ViewPager);
        mIndicate = view.findViewById(R.id.baseIndicate);

        initViewPagerLayout();
        intBaseIndicateConfig();
    }

    /**
     * 初始化view的宽度
     */
    private void initViewPagerLayout() {
        TypedArray typedArray = mContext.obtainStyledAttributes(mAttrs, R.styleable.banner);
        int width = typedArray.getDimensionPixelSize(R.styleable.banner_viewPager_width, 0);
        // A width of 0 means the attribute is absent, so the layout's own params stay. Otherwise
        // the pager gets that fixed width, full height, and is centred horizontally.
        if (width != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mViewPager.setLayoutParams(layoutParams);
        }
        typedArray.recycle();
    }

    /**
     * 初始化控件相关配置
     */
    private void intBaseIndicateConfig() {
        TypedArray typedArray = mContext.obtainStyledAttributes(mAttrs, R.styleable.banner);
        int indicate_dot_high = typedArray.getDimensionPixelSize(R.styleable.banner_indicate_dot_high, 5);
        int indicate_dot_width = typedArray.getDimensionPixelSize(R.styleable.banner_indicate_dot_width, 5);
        int indicate_dot_horizontalSpacing = typedArray.getDimensionPixelSize(R.styleable.banner_indicate_dot_horizontalSpacing, 5);
        int indicate_dot_bg_select = typedArray.getResourceId(R.styleable.banner_indicate_dot_bg_select, R.drawable.selected_radius);
        int indicate_dot_bg_unselect = typedArray.getResourceId(R.styleable.banner_indicate_dot_bg_unselect, R.drawable.unselected_radius);
        int indicate_margin_left = typedArray.getDimensionPixelSize(R.styleable.banner_indicate_margin_left, 5);
        int indicate_margin_right = typedArray.getDimensionPixelSize(R.styleable.banner_indicate_margin_right, 5);
        int indicate_margin_bottom = typedArray.getDimensionPixelSize(R.styleable.banner_indicate_margin_bottom, 5);
        // Stored on the indicator and read back in initIndicate, where setBaseIndicateGravity
        // turns it into a real Gravity value.
        int indicate_Gravity = typedArray.getInt(R.styleable.banner_indicate_Gravity, BaseIndicateGravity_center);
        typedArray.recycle();

        // 配置
        mIndicate.setSelectBg(indicate_dot_bg_select)
                .setUnSelectBg(indicate_dot_bg_unselect)
                .setDotWidth(indicate_dot_width)
                .setDotHigh(indicate_dot_high)
                .setHorizontalSpacing(indicate_dot_horizontalSpacing)
                .setMarginLeft(indicate_margin_left)
                .setMarginRight(indicate_margin_right)
                .setMarginBottom(indicate_margin_bottom)
                .setIndicateGravity(indicate_Gravity);
    }

    /**
     * 图片加载器
     */
    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.mImageLoader = imageLoader;
        return this;
    }

    /**
     * 数据源
     */
    public Banner setDataList(List<String> dataList) {
        // The list is copied so the two padding entries that start() adds do not reach the
        // caller's list. The dot count uses the unpadded size.
        this.mDataList = new ArrayList<>(dataList);
        mIndicate.setNum(mDataList == null ? 0 : mDataList.size());
        return this;
    }

    /**
     * 是否开启自动播放
     */
    public Banner setIsAutoScroll(boolean isAutoScroll) {
        this.mIsAutoScroll = isAutoScroll;
        return this;
    }

    /**
     * 自动播放时间
     */
    public Banner setDelay(int delay) {
        this.mDelay = delay;
        return this;
    }

    /**
     * 初始化完成所有配置，准备展示轮播图
     */
    public void start() {
        // Preconditions for start(), reported by throwing Error.
        if (mDataList == null || mDataList.size() == 0) {
            throw new Error("DataList的数量必须大于0");
        }
        if (null == mImageLoader) {
            throw new Error("ImageLoader不可以为null");
        }
        // initViewPager pads the list before initAutoScrollTask checks its size. With one item
        // there is no padding and no timer.
        initViewPager();
        initAutoScrollTask();
        initIndicate();

        // 初始化指示小点
        mIndicate.createIndicate();
    }

    // 对指示控件的操作
    private void initIndicate() {

        // gravity
        setBaseIndicateGravity(mIndicate.getGravity());

        // 配置指示控件的layoutParams
        LinearLayout.LayoutParams linearLayout_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins come from the values read in intBaseIndicateConfig.
        linearLayout_layoutParams.setMargins(mIndicate.getMarginLeft(), mIndicate.getMarginBottom(),
                mIndicate.getMarginRight(), mIndicate.getMarginBottom());
        mIndicate.setLayoutParams(linearLayout_layoutParams);

        LinearLayout indicateLinearLayout = findViewById(R.id.indicateLinearLayout);
        indicateLinearLayout.setGravity(mIndicateGravity);
    }

    /**
     * The argument is a padded pager index. With more than one item, 1 is the first data item.
     */
    public Banner setCurrentItem(int currentItem) {
        this.mCurrentItem = currentItem;
        mViewPager.setCurrentItem(mCurrentItem);
        return this;
    }

    /**
     * 内部调用 mViewPager.setOffscreenPageLimit(limit);
     */
    public Banner setOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /**
     * 是否显示指示控件
     */
    public Banner setIsHaveIndicate(boolean isHave) {
        if (isHave) {
            mIndicate.setVisibility(VISIBLE);
        } else {
            mIndicate.setVisibility(GONE);
        }
        return this;
    }

    public Banner setPageMargin(int pageMargin) {
        mViewPager.setPageMargin(pageMargin);
        return this;
    }

    public Banner setPageTransformer(boolean reverseDrawingOrder, BaseTransformer transformer) {
        mViewPager.setPageTransformer(reverseDrawingOrder, transformer);
        // Kept so the idle handler can call adjustChildViewUi after a jump without animation.
        mTransformer = transformer;
        return this;
    }


    public Banner setBaseIndicateGravity(int baseIndicateGravity) {
        mBaseIndicateGravity = baseIndicateGravity;
        mIndicate.setIndicateGravity(baseIndicateGravity);
        // 1 maps to left and 3 to right, both vertically centred. Any other value, including 2,
        // falls to Gravity.CENTER.
        switch (mBaseIndicateGravity) {
            case BaseIndicateGravity_left:
                mIndicateGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case BaseIndicateGravity_right:
                mIndicateGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                mIndicateGravity = Gravity.CENTER;
        }
        ((LinearLayout) findViewById(R.id.indicateLinearLayout)).setGravity(mIndicateGravity);
        return this;
    }

    public Banner setOnItemSelectListen(OnItemSelectListen listen) {
        this.mOnItemSelectListen = listen;
        return this;
    }

    public Banner setOnItemClickListen(OnItemClickListen listener) {
        this.mOnItemClickListen = listener;
        return this;
    }

    // 初始化 viewPager
    private void initViewPager() {
        // 给ViewPager设置滚动的速度
        initViewPagerScroll();
        // Only lists with more than one item are padded and given the looping listener. For
        // example, [A,B,C] becomes [C,A,B,C,A].
        if (mDataList.size() > 1) {
            // 首尾各补一项，实现循环轮播
            String firstItem = mDataList.get(0);
            String lastItem = mDataList.get(mDataList.size() - 1);
            mDataList.add(0, lastItem);
            mDataList.add(firstItem);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mCurrentItem = position;
                    System.out.println("====>onPageSelected:");
                    // The pager index is turned into a data index before it goes to the listener
                    // and the dot indicator.
                    int realPosition = getRealPosition();
                    if (mOnItemSelectListen != null) {
                        mOnItemSelectListen.onItemSelect(realPosition);
                    }
                    mIndicate.select(realPosition);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    System.out.println("====>onPageScrollStateChanged:");
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            // 滚动结束，在此处处理从最后一个跳到第一个，和从第一个跳到最后一个；
                            if (mCurrentItem == mDataList.size() - 1) {
                                mCurrentItem = 1; // 替换第一个最后一个
                                mViewPager.setCurrentItem(mCurrentItem, false);
                                // 跳转后调整子View的UI
                                if (mTransformer != null) {
                                    mTransformer.adjustChildViewUi(mViewPager, mDataList);
                                }
                            } else if (mCurrentItem == 0) {
                                mCurrentItem = mDataList.size() - 2; // 替换第一个最后一个
                                mViewPager.setCurrentItem(mCurrentItem, false);
                                // 跳转后调整子View的UI
                                if (mTransformer != null) {
                                    mTransformer.adjustChildViewUi(mViewPager, mDataList);
                                }
                            }
                            break;
                        // A drag cancels the pending auto-advance. Settling, after the finger
                        // lifts or after an auto-advance, reposts it with a fresh full delay.
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            stopAutoPlay();
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            startAutoPlay();
                            break;
                    }
                }
            });
        }

        // The adapter gets the padded list, so its page count includes the two copies.
        mAdapter = new ViewPagerAdapter(mDataList, mContext, mImageLoader);
        mViewPager.setAdapter(mAdapter);
        mAdapter.setOnItemClickListen(new ViewPagerAdapter.OnItemClickListen() {
            @Override
            public void onItemClick(View view, int position) {
                if (mOnItemClickListen != null) {
                    // The adapter's position is ignored. The reported index comes from
                    // mCurrentItem through getRealPosition, so copies report the item they
                    // duplicate.
                    mOnItemClickListen.onItemClick(getRealPosition());
                }
            }
        });
        // Index 1 is the first real item, because index 0 holds the copy of the last one.
        if (mDataList.size() > 1) {
            // 设置当前item到第二项
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    // 给viewPager设置切换速度
    private void initViewPagerScroll() {
        try {
            // Reflection swaps the ViewPager's private scroller for a BannerScroller. If the field
            // is missing or not accessible, the error is only printed and the default scroller
            // stays.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            BannerScroller banner_scroller = new BannerScroller(mContext);
            banner_scroller.setDuration(mScrollDuration);
            declaredField.set(mViewPager, banner_scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // 把 viewPager 的位置换算成数据源中的真实位置
    private int getRealPosition() {
        // Trace with three items padded to five: index 0 gives 5-2-1 = 2 (C), index 4 gives 0 (A),
        // and index 2 gives 2-1 = 1 (B).
        int realPosition = 0; // 只有一项时不补首尾，位置即为0
        if (mDataList.size() != 1) {
            realPosition = mDataList.size() - 2; // 第0项是补上的最后一项
            if (mCurrentItem != 0) {
                if (mCurrentItem == mDataList.size() - 1) {
                    // 最后一项是补上的第一项
                    return 0;
                }
                realPosition = mCurrentItem;
            }
            realPosition = realPosition - 1;
        }
        return realPosition;
    }

    // 自动播放
    Runnable task = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoScroll && null != mHandler && null != task) {
                mCurrentItem++;
                mViewPager.setCurrentItem(mCurrentItem);
                mHandler.postDelayed(task, mDelay);
            }
        }
    };

    private void initAutoScrollTask() {
        if (mIsAutoScroll) {
            if (mDataList.size() > 1) {
                // Only the first run is posted here; later runs are reposted by the task itself.
                mHandler.postDelayed(task, mDelay);
            }
        }
    }

    public void startAutoPlay() {
        if (mIsAutoScroll && mHandler != null && task != null) {
            // Removing first keeps repeated calls, such as one per settle, from queuing several
            // copies of the task.
            mHandler.removeCallbacks(task);
            mHandler.postDelayed(task, mDelay);
        }
    }

    public void stopAutoPlay() {
        if (mIsAutoScroll && mHandler != null && task != null) {
            mHandler.removeCallbacks(task);
        }
    }

    public void release() {
        // Clearing the flag makes startAutoPlay and stopAutoPlay do nothing afterwards, and their
        // null checks cover the cleared handler and task.
        this.mIsAutoScroll = false;
        task = null;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        mOnItemClickListen = null;
        mOnItemSelectListen = null;
    }

    /**
     * 轮播图的选中的监听
     */
    public interface OnItemSelectListen {
        /**
         * Receives a data index from getRealPosition, never a padded pager index.
         */
        void onItemSelect(int position);
    }

    /**
     * baseViewPage的点击监听
     */
    public interface OnItemClickListen {
        /**
         * Receives the data index of the shown page, computed as for selection.
         */
        void onItemClick(int position);
    }
}
