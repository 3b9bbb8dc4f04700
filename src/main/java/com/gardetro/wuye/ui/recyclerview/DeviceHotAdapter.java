/*
 * Unlike BrandHotAdapter, the banner source does not depend on type: the CategoryVo's own banner
 * url is always used. Row 1 becomes a three-column grid driven by DeviceCategoryListAdapter over
 * the category's child list. Type is only forwarded to that nested adapter.
 */
package com.gardetro.wuye.ui.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.bean.CategoryVo;

import java.util.List;

/**
 * Same fixed two-row structure as BrandHotAdapter, reusing its layouts and view ids. It is backed
 * by a single CategoryVo, whose banner and category list feed the rows.
 */
public class DeviceHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context           context  = null;
    private LayoutInflater    inflater = null;
    /**
     * Read on every bind without a null check, so a CategoryVo must be supplied.
     */
    private CategoryVo data;
    private Integer type;
    private final int ONE_ITEM = 0;
    private final int TWO_ITEM = 1;

    public DeviceHotAdapter(Context context, CategoryVo data, Integer type) {
        this.context = context;
        this.data = data;
        this.type=type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        // The value comes from getItemViewType, so only ONE_ITEM or TWO_ITEM arrive; any other
        // value would return a null holder.
        switch (i) {
            case ONE_ITEM:
                View one_view = inflater.inflate(R.layout.item_brandhot_banner, viewGroup, false);
                viewHolder = new HeadHolder(one_view);
                break;
            case TWO_ITEM:
                View two_view = inflater.inflate(R.layout.item_brand_hot_menu, viewGroup, false);
                viewHolder = new ContentHolder(two_view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeadHolder) {
            HeadHolder dataHolder = (HeadHolder) viewHolder;
            String banner_url=data.getBanner_url();
                // Only a null url falls back to the my_bc drawable; any non-null string is passed
                // to Glide as it is.
                if(banner_url==null){
                    Glide.with(context).load(R.drawable.my_bc).into(dataHolder.imageView);
                }
                else
                    Glide.with(context).load(banner_url).into(dataHolder.imageView);
        }

        if (viewHolder instanceof ContentHolder) {
            ContentHolder dataHolder = (ContentHolder) viewHolder;
            GridLayoutManager layoutManager = null;
            // Always three columns, whatever type holds.
            layoutManager = new GridLayoutManager(context, 3);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            dataHolder.recyclerView.setLayoutManager(layoutManager);
            // A null category list is handled by the nested adapter, which then reports zero
            // items.
            List<CategoryVo> categorys=data.getCategoryList();
            // A new nested adapter is built on each bind of row 1, so the grid reflects the
            // category list at the time the row is bound.
            DeviceCategoryListAdapter productListAdapter = new DeviceCategoryListAdapter(context, categorys,type);
            dataHolder.recyclerView.setAdapter(productListAdapter);

        }

    }


    @Override
    public int getItemCount() {
        // Always exactly two rows; the number of categories only affects the nested grid.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions other than 0 or 1 fall back to the banner type, but with a count of 2 they are
        // never requested.
        int viewtype = 0;
        if (position == 0)
            viewtype = ONE_ITEM;
        else if (position == 1)
            viewtype = TWO_ITEM;
        return viewtype;
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        private ImageView imageView = null;

        public HeadHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.brandhot);
        }

    }

    class ContentHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView =null;

        public ContentHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.brand_recyclerView);
        }

    }


}
