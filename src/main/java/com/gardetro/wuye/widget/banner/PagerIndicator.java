/*
 * Draws a horizontal row of equal-size dots, one per page, with one marked as selected. setTotal
 * rebuilds the dots and selects the first; setSelectPosition moves the mark by swapping background
 * drawables on the old and new dot. Dots are circles in the configured colors unless drawables are
 * supplied in XML. Tapping a dot selects it and reports its index to the listener. The size, space
 * and color setters change only what later dots or later selection changes use.
 */
package com.gardetro.wuye.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gardetro.wuye.R;

public class PagerIndicator extends LinearLayout {

    /**
     * Defaults are raw pixels, since getDimensionPixelSize returns a default unconverted; colors
     * are ARGB.
     */
    private static final int DEFAULT_INDICATOR_SIZE = 30;
    private static final int DEFAULT_INDICATOR_SPACE = 30;
    private static final int DEFAULT_SELECTED_COLOR = 0xfff81b5f;
    private static final int DEFAULT_UNSELECTED_COLOR = 0xff383838;

    //指示点大小
    private int mIndicatorSize;
    //点到点的距离
    private int mIndicatorSpace;
    //被选中的颜色
    private int mSelectedColor;
    //未被选中的颜色
    private int mUnselectedColor;
    //指示器位置
    private int mCurrentPosition;

    private Drawable mSelectedDrawable;
    private Drawable mUnselectedDrawable;
    private OnItemClickListener mIndicatorClickListener;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator);
        mIndicatorSize = ta.getDimensionPixelSize(R.styleable.PagerIndicator_pi_size, DEFAULT_INDICATOR_SIZE);
        mIndicatorSpace = ta.getDimensionPixelSize(R.styleable.PagerIndicator_pi_space, DEFAULT_INDICATOR_SPACE);
        mSelectedColor = ta.getColor(R.styleable.PagerIndicator_pi_selected_color, DEFAULT_SELECTED_COLOR);
        mUnselectedColor = ta.getColor(R.styleable.PagerIndicator_pi_unselected_color, DEFAULT_UNSELECTED_COLOR);
        mSelectedDrawable = ta.getDrawable(R.styleable.PagerIndicator_pi_selected_drawable);
        mUnselectedDrawable = ta.getDrawable(R.styleable.PagerIndicator_pi_unselected_drawable);

        // Without an XML drawable, a GradientDrawable with a corner radius of half the size is
        // used, which draws a full circle on a square dot.
        if (mSelectedDrawable == null)
            mSelectedDrawable = genCircleDrawable(mSelectedColor, mIndicatorSize / 2);

        if (mUnselectedDrawable == null)
            mUnselectedDrawable = genCircleDrawable(mUnselectedColor, mIndicatorSize / 2);

        ta.recycle();
    }

    private Drawable genCircleDrawable(int color, int corners) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(corners);
        return gd;
    }

    /**
     * 设置数量
     * @param total 指示器长度
     */
    public void setTotal(int total) {
        // Negative totals are ignored; zero removes all dots. Old dots are discarded, not reused.
        if (total < 0)
            return;

        removeAllViews();
        for (int i = 0; i < total; i++) {
            addView(genIndicatorView(i));
        }
    }

    /**
     * 根据viewPager生命周期，改变指示点图标
     * @param position pager当前position
     */
    public void setSelectPosition(int position) {
        // Out-of-range indices are ignored, and so is the index already selected.
        if (position >= getChildCount() || position < 0)
            return;

        if (mCurrentPosition == position)
            return;

        if (mCurrentPosition < getChildCount() && mCurrentPosition >= 0)
            getChildAt(mCurrentPosition).setBackgroundDrawable(mUnselectedDrawable);
        getChildAt(position).setBackgroundDrawable(mSelectedDrawable);
        mCurrentPosition = position;
    }


    /**
     *  创建一个指示点的图标
     */
    private View genIndicatorView(final int position) {
        View v = new View(getContext());
        if (position == 0) {
            // Building dot 0 also resets the selection, so each rebuild starts on the first dot.
            mCurrentPosition = 0;
            v.setBackgroundDrawable(mSelectedDrawable);
        } else {
            v.setBackgroundDrawable(mUnselectedDrawable);
        }

        LayoutParams lp = new LayoutParams(mIndicatorSize, mIndicatorSize);
        // The space goes before every dot after the first, so it falls only between dots.
        if (position != 0)
            lp.leftMargin = mIndicatorSpace;
        v.setLayoutParams(lp);
        v.setClickable(true);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set. With one, the dot is selected before
                // the listener moves the pager, so the pager's own callback then finds it already
                // selected.
                if (null != mIndicatorClickListener) {
                    setSelectPosition(position);
                    mIndicatorClickListener.onIndicatorClick(position);
                }
            }
        });
        return v;
    }

    /**
     * 设置指示点直径
     *
     * @param indicatorSize int 大小
     */
    public void setIndicatorSize(int indicatorSize) {
        // Only dots built by the next setTotal use the new size and its circle drawables. Existing
        // dots keep their layout params and current drawables.
        if (mIndicatorSize != indicatorSize) {
            mIndicatorSize = indicatorSize;
            mSelectedDrawable = genCircleDrawable(mSelectedColor, mIndicatorSize / 2);
            mUnselectedDrawable = genCircleDrawable(mUnselectedColor, mIndicatorSize / 2);
            invalidate();
        }
    }

    /**
     * 设置指示点间隔
     *
     * @param indicatorSpace 间隔
     */
    public void setIndicatorSpace(int indicatorSpace) {
        // Like size, the space applies only to dots built by the next setTotal; existing margins
        // are unchanged.
        if (mIndicatorSpace != indicatorSpace) {
            mIndicatorSpace = indicatorSpace;
            invalidate();
        }
    }

    /**
     * 被选中的颜色
     *
     * @param selectedColor 颜色
     */
    public void setSelectedColor(int selectedColor) {
        if (mSelectedColor != selectedColor) {
            mSelectedColor = selectedColor;
            // Existing dots keep their old drawable until setSelectPosition or setTotal assigns
            // the new one.
            mSelectedDrawable = genCircleDrawable(mSelectedColor, mIndicatorSize / 2);
            invalidate();
        }
    }

    /**
     * 未被选中的颜色
     *
     * @param unselectedColor 颜色
     */
    public void setUnselectedColor(int unselectedColor) {
        if (mUnselectedColor != unselectedColor) {
            mUnselectedColor = unselectedColor;
            mUnselectedDrawable = genCircleDrawable(mUnselectedColor, mIndicatorSize / 2);
            invalidate();
        }
    }

    public void setColors(int selectedColor, int unselectedColor) {
        if (mSelectedColor == selectedColor && mUnselectedColor == unselectedColor)
            return;

        mSelectedColor = selectedColor;
        mUnselectedColor = unselectedColor;
        // Sets both colors with one rebuild of each drawable; if both values are unchanged, the
        // work is skipped.
        mSelectedDrawable = genCircleDrawable(mSelectedColor, mIndicatorSize / 2);
        mUnselectedDrawable = genCircleDrawable(mUnselectedColor, mIndicatorSize / 2);
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener indicatorClickListener) {
        this.mIndicatorClickListener = indicatorClickListener;
    }

    /**
     * Receives the tapped dot's index, from 0 to the total minus 1.
     */
    public interface OnItemClickListener {
        /**
         * 条目点击事件
         * @param position 被点击条目
         */
        void onIndicatorClick(int position);
    }
}
