/*
 * Adapts a comment's CommentPictureVo list to a NineGridlayout. Count and items come straight from
 * the list, and getUrl exposes each picture's pic_url. getView builds a new center-cropped
 * ImageView per cell and loads that URL with Glide.
 */
package com.gardetro.wuye.ui.pageradapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.bean.CommentPictureVo;
import com.w4lle.library.NineGridAdapter;

import java.util.List;

public class NineAdapter extends NineGridAdapter {

    private Context context;
    private List<CommentPictureVo> list;

    public NineAdapter(Context context, List<CommentPictureVo> list) {
        super(context,list);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getUrl(int position) {
        // Returns null for a null list; otherwise it casts the item back to CommentPictureVo to
        // read its pic_url.
        return getItem(position) == null ? null : ((CommentPictureVo) getItem(position)).getPic_url();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView) {
        // convertView is never reused; each call creates a new ImageView. The list is read without
        // a null check, so it must be non-null whenever getCount reports cells.
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(list.get(position).getPic_url()).into(iv);
        return iv;
    }

    class Image{
        String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
