/*
 * Splits a GVPAdapter's list into pages of up to PAGE_SIZE items. Each page is a GridView with
 * COLUMNS columns, backed by a PageAdapter over its slice of the list, and a PagerAdapter serves
 * these prebuilt views. All pages are created up front in setGVPAdapter, so the pager only adds
 * and removes them. When the pager's height is not exact, onMeasure sizes it to its tallest
 * attached page.
 */
package com.gardetro.wuye.widget.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager showing a GVPAdapter's items as pages of PAGE_SIZE cells, COLUMNS per row. Without
 * an exact height it takes the height of its tallest page.
 */
public class GridViewPager extends ViewPager {

    private static final int COLUMNS = 5;
    private static final int PAGE_SIZE = 10;

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGVPAdapter(GVPAdapter<?> adapter) {
        final List<View> pages = new ArrayList<>();
        int count = adapter.data == null ? 0 : adapter.data.size();
        // With 23 items the slices are 0–10, 10–20 and 20–23, so the last page holds only the
        // remainder; an empty or null list gives no pages.
        for (int start = 0; start < count; start += PAGE_SIZE) {
            GridView gridView = new GridView(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // A GridView given a huge AT_MOST height lays out every row and reports its
                    // full height instead of scrolling. The value is shifted right by two because
                    // the top two bits of a measure spec hold the mode.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                }
            };
            gridView.setNumColumns(COLUMNS);
            gridView.setAdapter(new PageAdapter<>(adapter, start, Math.min(start + PAGE_SIZE, count)));
            pages.add(gridView);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same view object is added, returned and later removed, which is what the
                // identity check in isViewFromObject expects.
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each attached page report its natural height. The
                // largest one then becomes an exact spec, so every page is laid out at that
                // height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The cells of one page: items from start (inclusive) to end (exclusive).
     */
    private static class PageAdapter<T> extends BaseAdapter {
        private final GVPAdapter<T> adapter;
        private final int start;
        private final int end;

        PageAdapter(GVPAdapter<T> adapter, int start, int end) {
            this.adapter = adapter;
            this.start = start;
            this.end = end;
        }

        @Override
        public int getCount() {
            return end - start;
        }

        @Override
        public Object getItem(int position) {
            return adapter.data.get(start + position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions in the whole list, so they stay distinct across pages.
            return start + position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled cells are rebound as they are; only new cells are inflated from
                // itemLayout.
                convertView = LayoutInflater.from(parent.getContext()).inflate(adapter.itemLayout, parent, false);
            }
            // bind gets the absolute list position: on the second page, cell 3 binds item 13.
            adapter.bind(convertView, start + position, adapter.data.get(start + position));
            return convertView;
        }
    }
}
