package com.gardetro.wuye.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager for the specification lists; it measures to the height of all its rows
 * (auto-measure), so a wrap_content list shows every row.
 */
public class AttrLayout extends LinearLayoutManager {

    public AttrLayout(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
