/*
 * Caches child views by id in a SparseArray, so repeated binds skip findViewById. The typed
 * finders share one unchecked cast.
 */
package com.gardetro.wuye.ui;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for BaseAdapter; each child view is looked up once and then served from a cache.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Unchecked: asking for the wrong view type throws ClassCastException in the calling finder,
     * not here.
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V findView(int id) {
        View view = mViews.get(id);
        // An id with no view is stored as null, which reads the same as a cache miss, so it is
        // looked up again each time.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (V) view;
    }

    public TextView findTextView(int id) {
        return findView(id);
    }

    public ImageView findImageView(int id) {
        return findView(id);
    }

    public LinearLayout findLinearView(int id) {
        return findView(id);
    }
}
