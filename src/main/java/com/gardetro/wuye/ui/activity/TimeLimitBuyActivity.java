/*
 * Shows a limited-time sale screen. One request fetches the sale goods and groups them into time
 * slots by each product's converted limit-time label. The slots appear in a horizontal strip, and
 * a vertical list shows the products of the selected slot. Both lists depend on the shared field
 * list: the response handler and slot clicks refill it in place and notify the product adapter,
 * which reads it. Tapping a product either shows a toast, if its status marks it as not yet
 * started, or opens ProductActivity with its sale price and id.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.ChannelData;
import com.gardetro.wuye.bean.LimitHandleDatas;
import com.gardetro.wuye.bean.Product;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.BaseViewHolder;
import com.gardetro.wuye.ui.pageradapter.SimpleAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.Toasts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TimeLimitBuyActivity extends BaseActivity {
    @BindView(R.id.time)
    RecyclerView timerecycle;
    @BindView(R.id.datas)
    RecyclerView datasrecycle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    /**
     * Only page 1 with up to 100 items is requested, and neither value changes anywhere in this
     * class.
     */
    private int page = 1;
    private int size = 100;
    private SimpleAdapter naviadapter;
    private SimpleAdapter listadapter;
    /**
     * Holds the products of the currently selected slot; the product adapter is built over this
     * object, so it is cleared and refilled rather than reassigned.
     */
    private List<Product> list = new ArrayList<>();
    /**
     * Rebuilt on every response and sorted by timestamp; positions in the slot strip index
     * directly into it.
     */
    List<LimitHandleDatas> timeSlots;

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // The slot strip scrolls horizontally and the product list vertically.
        LinearLayoutManager timeLayoutManager = new LinearLayoutManager(this);
        timeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timerecycle.setLayoutManager(timeLayoutManager);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(this);
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        datasrecycle.setLayoutManager(listLayoutManager);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvtitle.setText("限时购");

        // Created before any data arrives because onNext calls listadapter.notifyDataSetChanged; a
        // response handled before this line would hit a null adapter.
        listadapter = new SimpleAdapter<Product>(this, list, R.layout.item_brand_hot_product) {
            @Override
            public void bindData(BaseViewHolder holder, Product model, int position) {
                ImageView image = holder.findImageView(R.id.product_image);
                Glide.with(TimeLimitBuyActivity.this).load(model.getImageUrl()).into(image);
                holder.findTextView(R.id.product_name).setText(model.getName());
                holder.findTextView(R.id.product_price).setText("￥" + model.getTimelimit_price());
            }
        };
        datasrecycle.setAdapter(listadapter);
        listadapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onClick(View view, int position) throws Exception {
                // The check uses the product's own status, not its slot's; any other status,
                // including null, falls through to open the product page.
                if ("即将开抢".equals(list.get(position).getLimitStatus())){
                    Toasts.INSTANCE.show("还没有开始，请再耐心等等");
                }else {
                    Intent intent = new Intent(TimeLimitBuyActivity.this, ProductActivity.class);
                    // Passes islimit 1, the sale price converted to a string, and the product id
                    // as extras.
                    intent.putExtra("islimit",1);
                    intent.putExtra("price",""+list.get(position).getTimelimit_price());
                    intent.putExtra("extra_product_id", list.get(position).getId());
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        getLimitDatas();
    }

    private void getLimitDatas() {
        // The request runs on the IO scheduler and onNext is delivered on the main thread, so the
        // handler can touch views directly.
        UserRepository.INSTANCE.goodslimitGoods(1,page,size)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<ChannelData>() {
                    @Override
                    public void onNext(ChannelData o) {
                        List<Product> goods = o.getGoodsList();
                        timeSlots = new ArrayList<>();
                        // The set keeps one entry per distinct label, but its iteration order is
                        // undefined, which is why the slots are sorted by timestamp afterwards.
                        Set slotLabels = new HashSet();
                        // A null or empty goods list leaves the set empty, so the grouping loop
                        // below never reads goods.
                        if (goods != null && goods.size() >0 ){
                            for (int i = 0 ; i< goods.size(); i++){
                                slotLabels.add(goods.get(i).getConvertlimitime());
                            }
                        }
                        Iterator it = slotLabels.iterator();
                        // Each label becomes one slot holding every product with that label; for
                        // labels A, B, A the result is slot A with products 0 and 2 and slot B
                        // with product 1.
                        while(it.hasNext()) {
                            Object label = it.next();
                            LimitHandleDatas datas = new LimitHandleDatas();
                            datas.setTime(label.toString());
                            // This local list shadows the field list and becomes the slot's own
                            // product list.
                            List<Product>list = new ArrayList<>();
                            for (int i = 0 ; i< goods.size(); i++){
                                if (label.toString().equals(goods.get(i).getConvertlimitime())){
                                    // Status and timestamp are overwritten by each matching
                                    // product, so the slot ends up with those of its last match in
                                    // goods order.
                                    datas.setLimitStatus(goods.get(i).getLimitStatus());
                                    datas.setTimestamp(goods.get(i).getTimestamp());
                                    list.add(goods.get(i));
                                }
                            }
                            datas.setList(list);
                            timeSlots.add(datas);
                        }
                        // Sorts ascending by timestamp: slots at 300, 100 and 200 end up ordered
                        // 100, 200, 300, so index 0 is the earliest slot.
                        Collections.sort(timeSlots, new Comparator<LimitHandleDatas>() {
                            @Override
                            public int compare(LimitHandleDatas o1, LimitHandleDatas o2) {
                                if (o1.getTimestamp() > o2.getTimestamp()){
                                    return 1;
                                }else if (o1.getTimestamp() == o2.getTimestamp()){
                                    return 0;
                                }else {
                                    return -1;
                                }
                            }
                        });

                        List<Date>dates = new ArrayList<>();
                        for (int i =0; i< timeSlots.size(); i++){
                        }
                        // A new slot adapter is made for every response. bindData reads timeSlots by
                        // position, which gives the same item as model.
                        naviadapter = new SimpleAdapter<LimitHandleDatas>(TimeLimitBuyActivity.this, timeSlots, R.layout.item_limit_nav) {
                            @Override
                            public void bindData(BaseViewHolder holder, LimitHandleDatas model, int position) {
                                LimitHandleDatas datas = timeSlots.get(position);
                                holder.findTextView(R.id.time).setText(datas.getTime());
                                holder.findTextView(R.id.status).setText(datas.getLimitStatus());
                            }
                        };
                        timerecycle.setAdapter(naviadapter);
                        // Before any slot is tapped, the product list shows the earliest slot's
                        // goods.
                        list.clear();
                        if (timeSlots.size() >0){
                            list.addAll(timeSlots.get(0).getList());
                            listadapter.notifyDataSetChanged();
                        }
                        naviadapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
                            @Override
                            public void onClick(View view, int position) throws Exception {
                                // A slot click replaces the shared list's contents with that
                                // slot's products and redraws the product list.
                                List<Product> goods = timeSlots.get(position).getList();
                                list.clear();
                                list.addAll(goods);
                                listadapter.notifyDataSetChanged();
                            }
                        });
                    }
                    @Override
                    public void onFinal() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_limit_buy;
    }

}
