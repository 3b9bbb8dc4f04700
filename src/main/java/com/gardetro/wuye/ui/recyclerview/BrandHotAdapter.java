/*
 * Shows one ChannelData as a fixed two-row list: a banner image in row 0, and in row 1 a nested
 * RecyclerView whose BrandProductListAdapter renders the channel's goods. getItemViewType maps
 * each position to a view type, onCreateViewHolder picks the layout and holder for that type, and
 * onBindViewHolder dispatches on the holder class. The type given at construction decides where
 * the banner image comes from and how many grid columns the products get, and it is passed
 * unchanged to the nested adapter.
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
import com.gardetro.wuye.bean.Channel;
import com.gardetro.wuye.bean.ChannelData;
import com.gardetro.wuye.bean.Product;

import java.util.List;

public class BrandHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context           context  = null;
    private LayoutInflater    inflater = null;
    /**
     * Read on every bind without a null check, so it must be set before the list is shown.
     */
    private ChannelData data;
    /**
     * Compared with == 1 and == 2 after unboxing, so a null type throws NullPointerException when
     * onBindViewHolder runs.
     */
    private Integer type;
    /**
     * View-type constants whose values equal the positions getItemViewType returns them for (0 for
     * the banner, 1 for the product grid).
     */
    private final int ONE_ITEM = 0;
    private final int TWO_ITEM = 1;

    public BrandHotAdapter(Context context, ChannelData data, Integer type) {
        this.context = context;
        this.data = data;
        this.type=type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        // The value here comes from getItemViewType, so only ONE_ITEM and TWO_ITEM arrive; any
        // other value would return a null holder.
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
            List<Product> list = data.getGoodsList();
            Channel banner = data.getExtend();
            // Type 1 uses the channel's extend banner url and type 2 uses the first product's
            // primary picture. Both fall back to the my_bc drawable when that source is missing,
            // and any other type leaves the image unbound.
            if(type==1){
                if(banner!=null){
                    Glide.with(context).load(banner.getBannerurl()).into(dataHolder.imageView);
                }else{
                    Glide.with(context).load(R.drawable.my_bc).into(dataHolder.imageView);
                }
            }else if(type==2){
                if(list!=null&&list.size()>0)
                    Glide.with(context).load(list.get(0).getPrimary_pic_url()).into(dataHolder.imageView);
                 else{
                     Glide.with(context).load(R.drawable.my_bc).into(dataHolder.imageView);
                 }
            }

        }

        if (viewHolder instanceof ContentHolder) {
            ContentHolder dataHolder = (ContentHolder) viewHolder;
            // Type 1 gives a single column and any other type gives two, so type 2 shows the
            // products two per row.
            GridLayoutManager layoutManager = null;
                if(type==1)
                    layoutManager = new GridLayoutManager(context, 1);
                else
                    layoutManager = new GridLayoutManager(context, 2);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            dataHolder.recyclerView.setLayoutManager(layoutManager);
            // A fresh nested adapter is built on each bind of row 1 from the current goods list,
            // so changes to the list appear only after this row is bound again.
            BrandProductListAdapter productListAdapter = new BrandProductListAdapter(context, data.getGoodsList(),type);
            dataHolder.recyclerView.setAdapter(productListAdapter);

        }

    }


    @Override
    public int getItemCount() {
        // Always exactly two rows, whatever the data; the number of products only affects the
        // nested list inside row 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position other than 0 or 1 falls back to 0, the banner, but with a count of 2 no
        // such position is requested.
        int viewtype = 0;
        if (position == 0)
            viewtype = ONE_ITEM;
        else if (position == 1)
            viewtype = TWO_ITEM;
        return viewtype;
    }

    /**
     * Holds the banner ImageView found by the brandhot id in item_brandhot_banner.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        private ImageView imageView = null;

        public HeadHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.brandhot);
        }

    }

    /**
     * Holds the nested RecyclerView found by the brand_recyclerView id; its layout manager and
     * adapter are set in onBindViewHolder.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView =null;

        public ContentHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.brand_recyclerView);
        }

    }

}
