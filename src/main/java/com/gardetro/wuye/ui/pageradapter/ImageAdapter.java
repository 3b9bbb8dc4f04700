/*
 * Feeds a list of image URLs to an AdapterView, one item_product_detail_image row per URL. Rows
 * are recycled through a ViewHolder kept in each view's tag, and each URL is loaded with Glide.
 */
package com.gardetro.wuye.ui.pageradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private List<String> mList;


    private Context mContext;

    public ImageAdapter(List<String> list, Context mContext) {
        this.mList = list;

        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        // A null list reads as empty, so no rows are shown.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mList == null) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row view is inflated and its image view cached in the tag only on first use; recycled
        // views go straight to the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_product_detail_image, null, false);
            holder.imageView = convertView.findViewById(R.id.iv_ingle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the layout has no iv_ingle view, the row is returned without an image.
        if (mList == null || holder.imageView == null) {
            return convertView;
        }
        if (mList != null) {
            // Glide ties the request to the view, so a recycled row's earlier load is replaced by
            // this position's URL.
            Glide.with(mContext).load(mList.get(position)).into(holder.imageView);
        }
        return convertView;
    }


    private class ViewHolder {
        ImageView imageView;
    }


}
