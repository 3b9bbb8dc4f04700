package com.gardetro.wuye.ui.pageradapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.bean.CategoryVo;
import com.gardetro.wuye.ui.BaseViewHolder;

import java.util.List;

/**
 * Category lists: type 1 is the left column of names, with the entry whose ischeck is 1
 * highlighted; type 2 is the grid of subcategories, image and name per cell.
 */
public class HomeAdapter extends SimpleAdapter<CategoryVo> {

    private final int type;

    public HomeAdapter(Context context, List<CategoryVo> data, int type) {
        super(context, data, type == 1 ? R.layout.ui_item_category_left : R.layout.item_device_category);
        this.type = type;
    }

    @Override
    public void bindData(BaseViewHolder holder, CategoryVo data, int position) {
        if (type == 1) {
            TextView name = holder.findTextView(R.id.tv_category_left);
            name.setText(data.getName());
            boolean checked = data.getIscheck() == 1;
            name.setTextColor(ContextCompat.getColor(context, checked ? R.color.main_color : R.color.main_text_color));
            name.setBackgroundColor(ContextCompat.getColor(context, checked ? R.color.colorWhite : R.color.main_page_color));
        } else {
            holder.findTextView(R.id.product_name).setText(data.getName());
            Glide.with(context).load(data.getWap_banner_url()).into(holder.findImageView(R.id.product_image));
        }
    }
}
