/*
 * Lists fee orders for one user page by page with pull-up loading, and shows an empty view while
 * nothing has loaded. initData takes the user id from the intent or falls back to the logged-in
 * user, then fetches page 1. onLoadMore raises page and fetches again for the same id. Results go
 * into the list the adapter shares, and a failed later page steps page back so the next pull-up
 * asks for it again. Tapping a row opens the device order detail for type 1 and the general order
 * detail for any other type.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.FeeResultVo;
import com.gardetro.wuye.bean.OrderVo;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.BaseViewHolder;
import com.gardetro.wuye.ui.helper.UserAccountHelper;
import com.gardetro.wuye.ui.pageradapter.SimpleAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FeeDetailActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.fee_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pager_empty)
    ConstraintLayout pagerEmpty;
    /**
     * Replaced by each response's total money.
     */
    BigDecimal money=new BigDecimal(0);

    /**
     * Page number sent to getFeelist, starting at 1. Page 1 replaces the list, and later pages
     * append to it.
     */
    private int page = 1;
    private int size = 20;
    /**
     * The same list object the adapter was built with, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    List<OrderVo> list = new ArrayList<>();
    SimpleAdapter simpleAdapter = null;
    private String userid="";

    @Override
    protected void initListeners() {
        super.initListeners();
        // Only load-more is enabled; pulling down does nothing.
        smartrefresh.setEnableRefresh(false);
        smartrefresh.setEnableLoadMore(true);
        smartrefresh.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        simpleAdapter = new SimpleAdapter<OrderVo>(FeeDetailActivity.this, list, R.layout.item_fee_list) {
            @Override
            public void bindData(BaseViewHolder holder, OrderVo orderVo, int position) {
                TextView nickName = holder.findTextView(R.id.nickname);
                TextView role = holder.findTextView(R.id.role);
                TextView time = holder.findTextView(R.id.time);
                TextView price = holder.findTextView(R.id.price);
                ImageView imageView = holder.findImageView(R.id.avatar);
                int ordertype = orderVo.getType();
                // Type 1 rows show the device name and other rows show the postscript, with null
                // shown as empty text.
                if(ordertype==1){
                    nickName.setText(orderVo.getDeivcename() == null ? "" : orderVo.getDeivcename());
                }else {
                    nickName.setText(orderVo.getPostscript() == null ? "" : orderVo.getPostscript());
                }
                // Role 0 shows the first label; any other role shows the second.
                role.setText(orderVo.getRole() == 0 ? "个人用户" : "企业用户");
                time.setText(orderVo.getConverttime());
                TextView remark = holder.findTextView(R.id.remark);
                remark.setText(orderVo.getRemark() == null ? "" : orderVo.getRemark());
                String ordertypetext=orderVo.getType()==1?"物业维修":"商城下单";
                // For example, an actual price of 30 on a type 1 order shows the currency sign,
                // then 30, then the first type label in brackets.
                price.setText("￥" + orderVo.getActual_price() + "("+ordertypetext+")");
                Glide.with(context).load(orderVo.getAvatar()).into(imageView);
            }
        };
        simpleAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onClick(View v, int position) throws Exception {
                // position indexes list directly, which matches the adapter because both use the
                // same list.
                OrderVo item = list.get(position);
                int type = item.getType();
                if(type==1){
                    Intent toIntent=new Intent(FeeDetailActivity.this, DeviceOrderDetailActivity.class);
                    // Concatenating with an empty string turns the id into a String, so the detail
                    // screen receives it as a String extra.
                    toIntent.putExtra("extra_order_id",""+item.getId());
                    toIntent.putExtra("extra_order_sign",item.getOrder_sn());
                    toIntent.putExtra("extra_order_status",item.getOrder_status());
                    startActivity(toIntent);
                }else {
                    Intent toIntent=new Intent(FeeDetailActivity.this,OrderDetailActivity.class);
                    toIntent.putExtra("extra_order_id",""+item.getId());
                    toIntent.putExtra("extra_order_sign",item.getOrder_sn());
                    toIntent.putExtra("extra_order_status",item.getOrder_status());
                    startActivity(toIntent);
                }
            }
        });
        recyclerView.setAdapter(simpleAdapter);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        tvTitle.setText("费用明细");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void initData() {
        super.initData();
        // Falls back to the logged-in user when the extra is missing or empty. userid is kept so
        // that onLoadMore fetches more of the same user's orders.
        userid = getIntent().getStringExtra("userid");
        if( TextUtils.isEmpty(userid)){
            userid =UserAccountHelper.INSTANCE.getUserId();
            this.getFeelist(userid);
        }else {
            this.getFeelist(userid);
        }
    }

    private void getFeelist(String userId) {
        UserRepository.INSTANCE.getFeelist(page, size, userId)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<FeeResultVo>() {
                    @Override
                    public void onNext(FeeResultVo vo) {
                        // Stops the load-more indicator before the data is applied, whatever the
                        // page.
                        smartrefresh.finishLoadMore();
                        money = vo.getMoney();
                        // Page 1 clears the old rows first, and later pages append. For example,
                        // two pages of 20 give 40 rows.
                        if (page == 1) {
                            list.clear();
                            list.addAll(vo.getDatas());
                        } else {
                            list.addAll(vo.getDatas());
                        }
                        // The empty view depends on the whole list, so an empty later page leaves
                        // earlier rows showing.
                        if (list.size() == 0) {
                            pagerEmpty.setVisibility(View.VISIBLE);
                        } else {
                            pagerEmpty.setVisibility(View.GONE);
                        }
                        simpleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page ends the spinner and is asked for again by the next pull-up.
                        smartrefresh.finishLoadMore();
                        // page never drops below 1, since only pages above 1 are stepped back.
                        if (page > 1) page--;
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request so that the response sees page greater than 1 and appends.
        page++;
        this.getFeelist(userid);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_detail;
    }
}
