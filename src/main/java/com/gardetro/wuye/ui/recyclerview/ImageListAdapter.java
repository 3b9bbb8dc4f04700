/*
 * Wraps another RecyclerView.Adapter in an LRecyclerViewAdapter, passing it straight to the
 * superclass and adding no behavior of its own.
 */
package com.gardetro.wuye.ui.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class ImageListAdapter extends LRecyclerViewAdapter {

    public ImageListAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

}
