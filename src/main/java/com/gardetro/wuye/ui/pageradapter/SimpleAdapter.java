/*
 * Fixes BaseAdapter's holder type to BaseViewHolder, so subclasses only choose the item type and
 * pass context, data and layout id through.
 */
package com.gardetro.wuye.ui.pageradapter;

import android.content.Context;

import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.BaseViewHolder;

import java.util.List;

public abstract class SimpleAdapter<T> extends BaseAdapter<T,BaseViewHolder> {

    public SimpleAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
    }
}
