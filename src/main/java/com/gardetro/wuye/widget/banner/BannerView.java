/*
 * Shows a list of views in a ViewPager with a dot indicator, optionally looping and advancing on a
 * timer. setData builds one view per item and pads short lists with helper views. configViewPager
 * then installs a fresh adapter and page listener, plus an AutoPlayer in auto mode. In looping
 * modes the adapter reports Integer.MAX_VALUE pages, and each position is reduced modulo the item
 * count before it reaches the indicator, binders or listeners. Touch, attach, detach and
 * visibility changes pause or resume the timer.
 */
package com.gardetro.wuye.widget.banner;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardetro.wuye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图控件，加载对应图列表
 */
public class BannerView extends RelativeLayout {

    /**
     * Default interval in milliseconds; startAutoPlay hands the current value to AutoPlayer on
     * every start, so it replaces AutoPlayer's own default.
     */
    private static final int DEFAULT_AUTO_PLAY_INTERVAL = 5000;

    private static final boolean DEFAULT_AUTO_PLAYABLE = true;

    private ViewPager mViewPager;

    private PagerIndicator mPagerIndicator;

    private boolean mAutoPlayable;
    private boolean mManualPlayable;
    private int mAutoPlayInterval;

    private AutoPlayer mAutoPlayer;

    private List<View> mViews;

    private ViewHolder mViewHolder;
    private FitItemAdapter mFitItemAdapter;

    private BannerAdapter mBannerAdapter;
    private OnItemClickListener mItemClickListener;

    private ViewPager.OnPageChangeListener mOnPageChangeListener; //监听滑动事件

    private List<View> mHelpViews; // 帮助view，用于在显示较少的view情况下，轮播图意图


    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        // 0: 自动轮播，2: 手动轮播，1: 自动轮播间隔
        mAutoPlayable = ta.getBoolean(R.styleable.BannerView_banner_auto_play, DEFAULT_AUTO_PLAYABLE);
        mManualPlayable = ta.getBoolean(R.styleable.BannerView_banner_manual_play, false);
        mAutoPlayInterval = ta.getInt(R.styleable.BannerView_banner_interval, DEFAULT_AUTO_PLAY_INTERVAL);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode())
            return;

        // The pager and indicator are picked up only when the layout holds exactly two children.
        // Otherwise the indicator must come from setPagerIndicator, and the pager field, which has
        // no setter, stays null.
        if (getChildCount() == 2) {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v instanceof ViewPager) {
                    mViewPager = (ViewPager) v;
                } else if (v instanceof PagerIndicator) {
                    mPagerIndicator = (PagerIndicator) v;
                }
            }
        }
    }

    /**
     * 定时循环播放
     */
    public void setAutoPlayable(boolean playable) {
        // Auto and manual modes exclude each other. configViewPager reads them at the next
        // setData, while the adapter count reads them live, so the pager is told of the change.
        mAutoPlayable = playable;
        mManualPlayable = false;
        notifyDataSetChanged();
    }

    /**
     * 手动循环播放
     */
    public void setManualPlayable(boolean playable) {
        mManualPlayable = playable;
        mAutoPlayable = false;
        notifyDataSetChanged();
    }

    /**
     * 设置自动轮播的间隔
     */
    public void setAutoPlayInterval(int intervalMills) {
        mAutoPlayInterval = intervalMills;
    }

    /**
     * 刷新数据
     * @param urls 图片数据
     */
    public void setData(List<?> urls) {
        // A null or empty list stops the timer and detaches the adapter; the built views and
        // indicator dots are left as they were.
        if (urls == null || urls.size() == 0) {
            stopPlay();
            mViewPager.setAdapter(null);
            return;
        }

        resetData(urls);
    }

    /**
     * 重启轮播
     */
    private void resumeAutoPlay() {
        // The player exists only after auto play has been configured once, so these helpers do
        // nothing before that.
        if (null != mAutoPlayer) {
            mAutoPlayer.resume();
        }
    }

    /**
     * 暂停轮播
     */
    private void pauseAutoPlay() {
        if (null != mAutoPlayer) {
            mAutoPlayer.pause();
        }
    }

    public void stopPlay(){
        if (null != mAutoPlayer) {
            mAutoPlayer.stop();
        }
    }

    /**
     * 销毁轮播
     */
    private void destroyAutoPlay() {
        // Drops the page listener added by configViewPager, so a rebuild does not leave two
        // listeners forwarding events.
        mViewPager.clearOnPageChangeListeners();

        stopPlay();
    }

    /**
     * 自动生成ImageView
     */
    private View genImageView() {
        ImageView v = new ImageView(getContext());
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ViewPager.LayoutParams match the parent in both dimensions, so each page fills the
        // pager.
        v.setLayoutParams(new ViewPager.LayoutParams());
        return v;
    }

    /**
     * 设置ViewHolder
     */
    public void setViewHolder(ViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    /**
     * 设置指示器
     */
    public void setPagerIndicator(PagerIndicator pagerIndicator){
        this.mPagerIndicator = pagerIndicator;
    }

    /**
     * 设置数据源
     */
    private <T> void resetData(List<T> data) {
        if (mViews == null)
            mViews = new ArrayList<>();
        else
            mViews.clear();

        for (int i = 0; i < data.size(); i++) {
            if (null == mViewHolder) {
                /*创建轮播图片 */
                mViews.add(genImageView());
            } else {
                // The ViewHolder creates the view from the item index; binding happens later in
                // instantiateItem.
                mViews.add(mViewHolder.onCreateView(i));
            }
        }

        // 少于3个view时补足帮助view
        if (mViews.size() < 3) {
            if (null != mHelpViews) {
                mHelpViews.clear();
            }
            // The helper list copies the real views and adds one or two more, so it always ends
            // with three: 1 item gives [v0, h, h] and 2 items give [v0, v1, h]. Pages are then
            // taken modulo 3, so the current page and its neighbours get distinct View objects.
            mHelpViews = new ArrayList<>(mViews);

            if (null == mViewHolder)
                mHelpViews.add(genImageView());
            else
                mHelpViews.add(mViewHolder.onCreateView(0));

            if (mHelpViews.size() == 2) {
                if (null == mViewHolder) {
                    mHelpViews.add(genImageView());
                } else {
                    mHelpViews.add(mViewHolder.onCreateView(0));
                }
            }
        } else {
            mHelpViews = null;
        }

        configViewPager();
    }

    /**
     * 配置轮播图，加载数据源
     */
    private void configViewPager() {
        /*1.检查指示器*/
        if (null == mPagerIndicator) {
            // setData therefore needs an indicator, either from the layout or from
            // setPagerIndicator.
            throw new NullPointerException("call setPagerIndicator(PagerIndicator indicator) first");
        }

        /*2.配置指示器*/
        mPagerIndicator.setTotal(mViews.size());

        /*3.数据适配器*/
        if (null != mBannerAdapter) {
            // Only on a rebuild: the previous listener and timer are torn down before the new
            // adapter goes in.
            destroyAutoPlay();
        }

        mBannerAdapter = new BannerAdapter();
        mViewPager.setAdapter(mBannerAdapter);

        int startPosition = 0;

        /*4.自动轮播时从中间位置开始*/
        if (mAutoPlayable) {
            // Starting near the middle of the huge page range, on a multiple of the item count,
            // shows item 0 with room to move either way; manual looping starts at page 0.
            startPosition = getHalfMaxZeroPosition();
        }

        /*5.开始或则播放图片视图，设置当前选中的条目*/
        if (mAutoPlayable) {
            // In auto mode AutoPlayer.startPlay moves the pager to the start page itself.
            startAutoPlay(startPosition);
        } else {
            mViewPager.setCurrentItem(startPosition);
        }

        /*6.监听ViewPager滚动*/
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Looping page numbers are reduced to item indices before anyone sees them; for
                // example, page 1073741823 with 2 items becomes 1.
                position = position % mViews.size();
                if (null != mOnPageChangeListener) {
                    mOnPageChangeListener.onPageScrolled(
                            position, positionOffset, positionOffsetPixels
                    );
                }
            }

            @Override
            public void onPageSelected(int position) {
                position = position % mViews.size();
                // Keeps the dots in step with swipes and timed moves alike.
                mPagerIndicator.setSelectPosition(position);
                if (null != mOnPageChangeListener) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (null != mOnPageChangeListener) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });

        /*7.不开启自动轮播才有点击事件*/
        if (!mAutoPlayable) {
            mPagerIndicator.setOnItemClickListener(new PagerIndicator.OnItemClickListener() {
                @Override
                public void onIndicatorClick(int position) {
                   // The base is a multiple of the view count (0 without looping), so dot p leads to
                   // a page whose real index is p.
                   int index = (mManualPlayable ? getHalfMaxZeroPosition() : 0) + position;
                   mViewPager.setCurrentItem(index);
                }
            });
        }
    }

    /**
     * 获取最大大于和View数量余数为0中间位置的整数
     */
    private int getHalfMaxZeroPosition() {
        // With 2 items: half = 1073741823, 1073741823 % 2 = 1, so the result is 1073741822, which
        // is item 0. With 3 items the remainder is 0 and half itself is returned. mViews is
        // non-empty here because setData returns early on empty lists.
        int half = Integer.MAX_VALUE / 2;
        // 找到中间位置，就是被view数量除尽余数是，又能最接近Integer.MAX_VALUE / 2的整数
        return half - half % mViews.size();
    }

    /**
     * 开始播放
     */
    private void startAutoPlay(int startPosition) {
        // One AutoPlayer lives as long as the view. Its Playable reads mViewPager and
        // mBannerAdapter at call time, so it follows each newly built adapter.
        if (mAutoPlayer == null) {
            mAutoPlayer = new AutoPlayer(new Playable() {
                @Override
                public void playTo(int position) {
                    mViewPager.setCurrentItem(position);
                }

                @Override
                public void playNext() {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }

                @Override
                public int getTotal() {
                    // This is Integer.MAX_VALUE in auto mode, so a single image still counts as
                    // more than one page and plays.
                    return mBannerAdapter.getCount();
                }

                @Override
                public int getCurrentPosition() {
                    return mViewPager.getCurrentItem();
                }
            });
        } else {
            // AutoPlayer.startPlay returns early while playing, so the running player is stopped
            // first; otherwise the new start page and interval would not take effect.
            stopPlay();
        }
        // Because of this, setAutoPlayInterval on this view takes effect only at the next setData.
        mAutoPlayer.setAutoPlayInterval(mAutoPlayInterval);
        mAutoPlayer.startPlay(startPosition);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A finger held on the banner freezes the timer; lifting it, or a cancelled
                // gesture, restarts a full interval.
                pauseAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resumeAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void notifyDataSetChanged() {
        if (null != mBannerAdapter) {
            mBannerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = getContext();
        // A finishing activity tears the listener and timer down. Any other detach only pauses, so
        // the banner can resume when attached again.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                destroyAutoPlay();
                return;
            }
        }
        pauseAutoPlay();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Pausing while hidden stops page changes that cannot be seen.
        switch (visibility) {
            case VISIBLE:
                resumeAutoPlay();
                break;
            case INVISIBLE:
            case GONE:
                pauseAutoPlay();
                break;
        }
    }

    /**
     * 设置点击事件
     *
     * @param itemClickListener 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 设置图片控件适配器
     *
     */
    public void setFitItemAdapter(FitItemAdapter fitItemAdapter) {
        // Used only for generated ImageViews, that is, when no ViewHolder is set.
        mFitItemAdapter = fitItemAdapter;
    }

    /**
     * 监听页面滚动
     */
    public void setOnPagerChangedListener(ViewPager.SimpleOnPageChangeListener onPageChangeListener) {
        this.mOnPageChangeListener = onPageChangeListener;
    }

    /**
     * onCreateView gets the item index during setData (0 for helper views); onBindView gets the
     * real index each time a page is instantiated.
     */
    public interface ViewHolder {
        View onCreateView(int index);

        /**
         * 绑定界面数据
         */
        void onBindView(View v, int index);
    }

    public interface FitItemAdapter {
        /**
         * 设置条目数据
         *
         * @param view ImageView
         * @param position 当前索引
         *
         */
        void fitItemImage(ImageView view, int position);
    }

    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param position 被点击的索引
         */
        void onItemClick(int position);
    }

    /**
     * Serves the reused View objects; pages are never destroyed, only moved between positions.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (mViews == null)
                return 0;
            // Either looping mode reports Integer.MAX_VALUE, so swiping never reaches an end;
            // otherwise the count is the real item count.
            return mAutoPlayable || mManualPlayable ? Integer.MAX_VALUE : mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % mViews.size();
            View view;
            if (null == mHelpViews) {
                view = mViews.get(realPosition);
            } else {
                // With helpers, the view comes from the three-slot list while binding still uses
                // the real index. For example, 2 items at page 4 use slot 1 (view v1) bound as
                // item 0.
                view = mHelpViews.get(position % mHelpViews.size());
            }

            if (null != mViewHolder) {
                mViewHolder.onBindView(view, realPosition);
            } else {
                if (null != mFitItemAdapter) {
                    // The cast holds because, without a ViewHolder, every view comes from
                    // genImageView.
                    mFitItemAdapter.fitItemImage((ImageView) view, realPosition);
                }
            }

            if (null != mItemClickListener) {
                // A fresh listener captures this page's real index, replacing the one set at the
                // view's previous position.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(realPosition);
                    }
                });
            }

            // The same View serves many positions and may still sit in the pager or another
            // parent, and addView rejects a view that already has a parent.
            ViewParent p = view.getParent();
            if (p != null) {
                ViewGroup parent = (ViewGroup) p;
                parent.removeView(view);
            }

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged re-instantiate every page, which is how
            // mode switches reach the pager.
            return POSITION_NONE;
        }
    }
}
