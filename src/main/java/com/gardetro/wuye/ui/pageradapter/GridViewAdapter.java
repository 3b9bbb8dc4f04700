package com.gardetro.wuye.ui.pageradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;

import java.util.List;

/**
 * Grid of picked pictures (local paths). While fewer than MAX_COUNT are picked, a last "add"
 * cell follows them.
 */
public class GridViewAdapter extends BaseAdapter {

    private static final int MAX_COUNT = 5;

    private Context mContext;
    private List<String> mList;

    public GridViewAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size() < MAX_COUNT ? mList.size() + 1 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ui_item_grid_pic, parent, false);
        }
        ImageView picture = convertView.findViewById(R.id.iv_grid_pic);
        TextView add = convertView.findViewById(R.id.tv_grid_add);
        if (position < mList.size()) {
            add.setVisibility(View.GONE);
            picture.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mList.get(position)).into(picture);
        } else {
            picture.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
