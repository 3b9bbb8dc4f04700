// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.OptionsPickerView): a dialog at the bottom of the
// screen with a title, "取消" and "确定", and three lists side by side for the three levels of options. Choosing an item
// in a level resets the levels below it to their first item; the chosen items are drawn in the centre text colour.
// "确定" dismisses the dialog and calls onOptionsSelect with the three chosen positions (0 where a level is empty).
// Items are shown by their toString().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final int mTextColorCenter;
    private final int mTextSizeContent;
    private final Dialog mDialog;
    private final ListView[] mLists = new ListView[3];
    private final List<LevelAdapter> mAdapters = new ArrayList<>(3);
    private final int[] mSelected = new int[3];

    private List<T> mOptions1Items = Collections.emptyList();
    private List<List<T>> mOptions2Items = Collections.emptyList();
    private List<List<List<T>>> mOptions3Items = Collections.emptyList();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int dividerColor,
                             int textColorCenter, int textSizeContent) {
        mContext = context;
        mListener = listener;
        mTextColorCenter = textColorCenter;
        mTextSizeContent = textSizeContent;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        TextView submit = barButton("确定");
        submit.setOnClickListener(v -> {
            // Here the dialog is dismissed before onOptionsSelect runs; the library calls the
            // listener first and dismisses afterwards.
            dismiss();
            if (mListener != null) {
                mListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], v);
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout columns = new LinearLayout(context);
        for (int level = 0; level < 3; level++) {
            final int lv = level;
            // A plain ListView, where a tap chooses an item; the library draws each level as a
            // wheel that is chosen by scrolling.
            ListView list = new ListView(context);
            list.setDivider(new ColorDrawable(dividerColor));
            list.setDividerHeight(1);
            LevelAdapter adapter = new LevelAdapter();
            mAdapters.add(adapter);
            list.setAdapter(adapter);
            list.setOnItemClickListener((parent, view, position, id) -> select(lv, position));
            mLists[level] = list;
            columns.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));

        // The stub always uses a Dialog; by default the library adds the picker to the activity's
        // decor view and uses a dialog only when set to.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items != null ? options1Items : Collections.emptyList();
        mOptions2Items = options2Items != null ? options2Items : Collections.emptyList();
        mOptions3Items = options3Items != null ? options3Items : Collections.emptyList();
        select(0, 0);
    }

    public void setSelectOptions(int option1) {
        select(0, option1);
        mLists[0].setSelection(mSelected[0]);
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    private void dismiss() {
        mDialog.dismiss();
    }

    /** Chooses position at the given level and resets the levels below to their first item. */
    private void select(int level, int position) {
        mSelected[level] = position;
        for (int lower = level + 1; lower < 3; lower++) {
            mSelected[lower] = 0;
        }
        mAdapters.get(0).setItems(mOptions1Items, mSelected[0]);
        List<T> level2 = at(mOptions2Items, mSelected[0]);
        mAdapters.get(1).setItems(level2, mSelected[1]);
        List<T> level3 = at(at(mOptions3Items, mSelected[0]), mSelected[1]);
        mAdapters.get(2).setItems(level3, mSelected[2]);
    }

    private static <E> List<E> at(List<? extends List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private TextView barButton(String text) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private class LevelAdapter extends BaseAdapter {
        private List<T> mItems = Collections.emptyList();
        private int mChosen;

        void setItems(List<T> items, int chosen) {
            mItems = items;
            mChosen = chosen;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            T item = mItems.get(position);
            view.setText(String.valueOf(item));
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setPadding(dp(4), dp(10), dp(4), dp(10));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeContent);
            view.setTextColor(position == mChosen ? mTextColorCenter : 0xFF999999);
            return view;
        }
    }
}
