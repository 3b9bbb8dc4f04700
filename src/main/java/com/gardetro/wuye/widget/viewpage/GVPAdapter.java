package com.gardetro.wuye.widget.viewpage;

import android.view.View;

import java.util.List;

/**
 * Items for a GridViewPager: each cell is inflated from itemLayout and filled by bind with the
 * item at its position in data.
 */
public abstract class GVPAdapter<T> {

    final int itemLayout;
    final List<T> data;

    public GVPAdapter(int itemLayout, List<T> data) {
        this.itemLayout = itemLayout;
        this.data = data;
    }

    public abstract void bind(View convertView, int position, T data);
}
