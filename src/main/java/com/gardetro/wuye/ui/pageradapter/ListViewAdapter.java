/*
 * Renders comment rows for a ListView. Each CommentVo's info supplies the nickname, content text,
 * avatar and a picture list. The pictures go into a nine-cell grid through a new NineAdapter on
 * every bind. Rows are recycled with a ViewHolder stored in the view tag, so findViewById runs
 * only when a row is first inflated. Tapping a grid picture only logs and toasts that picture's
 * index.
 */
package com.gardetro.wuye.ui.pageradapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.bean.CommentVo;
import com.gcssloop.widget.RCImageView;
import com.w4lle.library.NineGridlayout;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
    private List<CommentVo> mList;


    private Context mContext;

    public ListViewAdapter(List<CommentVo> list, Context mContext) {
        this.mList = list;
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        // A null list is treated as empty.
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listview_item, null, false);
            holder.imageView = convertView.findViewById(R.id.listview_item_imageview);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_sayToCount = convertView.findViewById(R.id.tv_sayToCount);
            // tv_name must exist in listview_item because binding uses it unchecked; the avatar,
            // content and grid views are null-checked before use.
            holder.nineGridlayout = convertView.findViewById(R.id.iv_ngrid_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Each field is read again from mList.get(position).getInfo(), so the CommentVo and its
        // info must be non-null for every position.
        if (mList != null) {
            holder.tv_name.setText(mList.get(position).getInfo().getNickname());
            if (holder.tv_sayToCount != null) {
                holder.tv_sayToCount.setText(mList.get(position).getInfo().getContent());
            }
            if (holder.imageView != null) {
                Glide.with(mContext).load(mList.get(position).getInfo().getAvatar()).into(holder.imageView);
            }
            if (holder.nineGridlayout != null) {
                CommentVo itemModel = mList.get(position);
                // A new NineAdapter per bind keeps a recycled row's grid from showing the previous
                // row's pictures.
                NineAdapter nineGridlayoutAdapter = new NineAdapter(mContext, itemModel.getInfo().getPic_list());
                holder.nineGridlayout.setAdapter(nineGridlayoutAdapter);
                holder.nineGridlayout.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.d("onItemClick", "-点击--->  " + position);
                        Toast.makeText(mContext, position+"", Toast.LENGTH_SHORT).show();

                    }
                });
            }


        }
        return convertView;
    }


    private class ViewHolder {
        RCImageView imageView;
        TextView tv_name;
        TextView tv_sayToCount;
        NineGridlayout nineGridlayout;

    }


}
