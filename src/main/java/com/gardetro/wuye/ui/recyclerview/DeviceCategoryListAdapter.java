/*
 * Shows a list of CategoryVo as tiles with an image and a name. Tapping a tile opens
 * MoreServiceActivity with that category's id and name and the current account from
 * UserAccountHelper. Every row uses item_device_category. The row count follows the list size and
 * is zero for a null list.
 */
package com.gardetro.wuye.ui.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.bean.CategoryVo;
import com.gardetro.wuye.ui.activity.MoreServiceActivity;
import com.gardetro.wuye.ui.helper.UserAccountHelper;

import java.util.List;

public class DeviceCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<CategoryVo> data;
    private int type;

    public DeviceCategoryListAdapter(Context context, List<CategoryVo> data, Integer type) {
        this.context = context;
        this.data = data;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_device_category, viewGroup, false);
        return new HeadHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeadHolder) {
            HeadHolder dataHolder = (HeadHolder) viewHolder;
            // The tile image comes from the category's wap banner url, loaded asynchronously by
            // Glide into the recycled ImageView.
            dataHolder.mTv_name.setText(data.get(i).getName());
            Glide.with(context).load(data.get(i).getWap_banner_url()).into(dataHolder.imageView);
            // The listener is replaced on every bind, so a recycled view always opens the category
            // it currently shows.
            dataHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, MoreServiceActivity.class);
                    intent.putExtra("categoryid", data.get(i).getId());
                    intent.putExtra("categoryname", data.get(i).getName());
                    // The account is read when the tile is tapped, not when it is bound, so it
                    // reflects whoever is signed in at that moment.
                    intent.putExtra("phone", UserAccountHelper.INSTANCE.getAccount());
                    context.startActivity(intent);

                }
            });

        }

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never calls data.get.
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        return size;
    }

    /**
     * Caches the image and name views from item_device_category, reusing the product_image and
     * product_name ids.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        private ImageView imageView = null;
        private TextView mTv_name = null;

        public HeadHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.product_image);
            mTv_name = itemView.findViewById(R.id.product_name);
        }

    }

}
