/*
 * Keeps the typed code in mInput, whose length is always the index of the next empty cell. setText
 * fills cells forward from there, delete clears them backward, and getInputNumber returns the
 * current text. The six cells are plain TextViews, so the view has no focus or soft keyboard of
 * its own.
 */
package com.gardetro.wuye.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of single-character cells for a verification code, filled from outside (e.g. by a
 * Keyboard). When the last cell gets filled, OnInputListener.onFinished receives the code.
 */
public class CellEditText extends LinearLayout {

    private static final int CELL_COUNT = 6;

    private final TextView[] mCells = new TextView[CELL_COUNT];
    private final StringBuilder mInput = new StringBuilder();
    private OnInputListener mListener;

    public CellEditText(Context context) {
        this(context, null);
    }

    public CellEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        // Cells are 44dp high and share the width equally (width 0, weight 1). At density 2.0 they
        // are 88px high with 8px margins, which leaves 16px between neighbouring cells.
        int size = (int) (44 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < CELL_COUNT; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(22);
            cell.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke((int) density, Color.parseColor("#999999"));
            cell.setBackground(border);
            LayoutParams params = new LayoutParams(0, size, 1);
            params.setMargins(margin, 0, margin, 0);
            addView(cell, params);
            mCells[i] = cell;
        }
    }

    /**
     * Appends the characters of content to the next empty cells; characters beyond the last
     * cell are dropped.
     */
    public void setText(String content) {
        // Once all six cells are full, further input is ignored, and a delete must free a cell
        // first.
        if (content == null || mInput.length() >= CELL_COUNT) {
            return;
        }
        for (int i = 0; i < content.length() && mInput.length() < CELL_COUNT; i++) {
            char c = content.charAt(i);
            // The length before the append is the index of the cell to fill; after "12" has been
            // typed, the next character goes to cell 2.
            mCells[mInput.length()].setText(String.valueOf(c));
            mInput.append(c);
        }
        // Fires in each call that fills the sixth cell. For example, setText("123456789") on empty
        // cells drops "789" and reports "123456".
        if (mInput.length() == CELL_COUNT && mListener != null) {
            mListener.onFinished(mInput.toString());
        }
    }

    /**
     * Clears the last filled cell.
     */
    public void delete() {
        if (mInput.length() == 0) {
            return;
        }
        mInput.deleteCharAt(mInput.length() - 1);
        // After the removal the length equals the freed index, so this clears the cell that held
        // the removed character.
        mCells[mInput.length()].setText("");
    }

    public String getInputNumber() {
        return mInput.toString();
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    public interface OnInputListener {
        void onFinished(String content);
    }
}
