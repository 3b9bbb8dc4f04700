/*
 * Renders a list of Product as cards with image, name and price, and opens ProductActivity for the
 * tapped product. The row layout is chosen from type alone: 1 selects item_brand_hot_product and
 * anything else selects item_recommend_product. Both layouts must contain the ids HeadHolder looks
 * up. The row count follows the list size and is zero for a null list.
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
import com.gardetro.wuye.bean.Product;
import com.gardetro.wuye.ui.activity.ProductActivity;

import java.util.List;

public class BrandProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<Product> data;
    private int type;

    public BrandProductListAdapter(Context context, List<Product> data, Integer type) {
        this.context = context;
        this.data = data;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        // Type is fixed for the adapter's lifetime and there is no getItemViewType override, so
        // every recycled view already has the matching layout.
        if (type == 1) {
            view = inflater.inflate(R.layout.item_brand_hot_product, viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.item_recommend_product, viewGroup, false);
        }
        return new HeadHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeadHolder) {
            HeadHolder dataHolder = (HeadHolder) viewHolder;
            dataHolder.mTv_name.setText(data.get(i).getName());
            dataHolder.mTv_price.setText(data.get(i).getPrice());
            Glide.with(context).load(data.get(i).getImageUrl()).into(dataHolder.imageView);
            // The listener is replaced on every bind. When tapped it reads the product at the
            // position bound here and sends its id as the extra_product_id extra.
            dataHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductActivity.class);
                    intent.putExtra("extra_product_id", data.get(i).getId());
                    context.startActivity(intent);
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never indexes into it.
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        return size;
    }

    /**
     * Caches the views of either product layout so binding does no repeated lookups.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        private ImageView imageView = null;
        private TextView mTv_name = null;
        private TextView mTv_price = null;
        private TextView mTv_buy = null;

        public HeadHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.product_image);
            mTv_name = itemView.findViewById(R.id.product_name);
            mTv_price = itemView.findViewById(R.id.product_price);
            mTv_buy = itemView.findViewById(R.id.buynow);
        }

    }

}
