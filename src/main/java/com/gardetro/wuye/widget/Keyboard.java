/*
 * The constructor lays the keys out in KEYS order and starts a new horizontal row at every third
 * key. Each key reports its index, not its label, to the listener, and callers map the index back
 * through getKeys(). The listener is read when a key is clicked, so it may be set after
 * construction.
 */
package com.gardetro.wuye.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * On-screen number pad of four rows by three keys. Position 9 is delete, 11 is confirm; every
 * other position is the digit getKeys() gives for it.
 */
public class Keyboard extends LinearLayout {

    /**
     * Index order matters: indexes 0 to 8 are the digits 1 to 9, index 9 is the delete label, 10
     * is "0" and 11 is the confirm label.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "确定"};
    private static final int COLUMNS = 3;

    private OnItemClickListener mListener;

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A 1dp margin on each side of a key lets the grey background show as 2dp lines between
        // keys.
        int gap = (int) getResources().getDisplayMetrics().density;
        int keyHeight = (int) (52 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Rows start at i = 0, 3, 6 and 9, which gives four rows; row is set at i = 0 before
            // any key is added to it.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
            }
            // Copied to a final local so that each listener captures its own index.
            final int position = i;
            TextView key = new TextView(context);
            key.setText(KEYS[i]);
            key.setTextSize(20);
            key.setTextColor(Color.parseColor("#333333"));
            key.setGravity(Gravity.CENTER);
            key.setBackgroundColor(Color.WHITE);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(gap, gap, gap, gap);
            row.addView(key, params);
        }
    }

    public String[] getKeys() {
        // Returns the static array itself, which every Keyboard shares.
        return KEYS;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
