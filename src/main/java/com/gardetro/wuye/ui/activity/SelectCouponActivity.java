/*
 * Shows the user's coupons in a list and hands the tapped one back to the screen that opened this
 * one. initData reads an int from the starting intent and passes it to getCouponlist. That
 * method's repository call runs on the I/O thread and delivers its result on the main thread,
 * where the shared list is refilled and the adapter notified. bindData styles each row from the
 * coupon's due value. The click listener packs the tapped coupon's fields into a result intent
 * with code 3 and closes the screen.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.CouponVo;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.BaseViewHolder;
import com.gardetro.wuye.ui.pageradapter.SimpleAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SimpleAdapter simpleAdapter;


    /**
     * Backing rows for simpleAdapter. The click listener reads this list by position, so it must
     * hold the same entries the adapter is showing. getCouponlist refills this one object in place
     * rather than assigning a new list.
     */
    private List<CouponVo> list = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_coupon;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        simpleAdapter = new SimpleAdapter<CouponVo>(this,list,R.layout.item_coupon) {
            @Override
            public void bindData(BaseViewHolder holder,CouponVo vo, int i) {
                // intValue drops any fractional part of the minimum amount, so 99.5 would show as
                // 99.
                holder.findTextView(R.id.reach).setText("满"+vo.getMin_goods_amount().intValue()+"可用");
                // With no type_money, the amount view and its symbol view are both hidden. The
                // click listener then reports money as 0.
                if(vo.getType_money()!=null){
                    holder.findTextView(R.id.money).setVisibility(View.VISIBLE);
                    holder.findTextView(R.id.fuhao).setVisibility(View.VISIBLE);
                    holder.findTextView(R.id.money).setText(vo.getType_money().intValue()+"");
                }else{
                    holder.findTextView(R.id.money).setVisibility(View.GONE);
                    holder.findTextView(R.id.fuhao).setVisibility(View.GONE);
                }
                // Only send_type 7 gets the free-shipping label; every other type gets the general
                // mall label. The click listener later returns this text as the name extra.
                if(vo.getSend_type()==7){
                    holder.findTextView(R.id.common).setText("免邮券");
                }else{
                    holder.findTextView(R.id.common).setText("商城通用红包");
                }
                holder.findTextView(R.id.time).setText("有效期至" + vo.getEnddate());
                // A due above zero picks the active background and colours. Zero or below greys
                // the row out, and the button text reads expired. Every view is set in both
                // branches, so a recycled row doesn't keep the previous coupon's look.
                holder.findLinearView(R.id.bc).setBackground(vo.getDue()>0?getResources().getDrawable(R.drawable.shape_coupon_bc):getResources().getDrawable(R.drawable.shape_coupon_over));
                holder.findTextView(R.id.common).setTextColor(vo.getDue()>0?getResources().getColor(R.color.main_button_text_color):getResources().getColor(R.color.divder_color));
                holder.findTextView(R.id.reach).setTextColor(vo.getDue()>0?getResources().getColor(R.color.main_button_text_color):getResources().getColor(R.color.divder_color));
                holder.findTextView(R.id.fuhao).setTextColor(vo.getDue()>0?getResources().getColor(R.color.main_button_text_color):getResources().getColor(R.color.divder_color));
                holder.findTextView(R.id.money).setTextColor(vo.getDue()>0?getResources().getColor(R.color.main_button_text_color):getResources().getColor(R.color.divder_color));
                holder.findTextView(R.id.time).setTextColor(vo.getDue()>0?getResources().getColor(R.color.coupon_main_color):getResources().getColor(R.color.divder_color));

                holder.findTextView(R.id.use).setTextColor(vo.getDue()>0?getResources().getColor(R.color.main_button_text_color):getResources().getColor(R.color.divder_color));
                holder.findTextView(R.id.use).setBackground(vo.getDue()>0?getResources().getDrawable(R.drawable.shape_coupon_bc):getResources().getDrawable(R.drawable.shape_coupon_over));
                holder.findTextView(R.id.use).setText(vo.getDue()>0?"去使用":"已过期");


            }
        };

        simpleAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onClick(View v, int pos) throws Exception {
                // The name extra is read from the row's label view as bindData set it, so it
                // follows the send_type rule there.
                TextView textView = v.findViewById(R.id.common);
                Integer couponId=list.get(pos).getId();
                Intent intent = new Intent();
                intent.putExtra("couponid",couponId);
                intent.putExtra("min",list.get(pos).getMin_goods_amount().intValue());
                intent.putExtra("type",list.get(pos).getSend_type());
                intent.putExtra("name",textView.getText().toString());
                // A null type_money is sent as 0 rather than left out, so the caller always finds
                // a money extra.
                if(list.get(pos).getType_money()==null){
                    intent.putExtra("money",0);
                }else{
                    intent.putExtra("money",list.get(pos).getType_money().intValue());
                }
                // Result code 3 is what the caller must match on. The intent carries couponid,
                // min, type, name and money.
                setResult(3,intent);
                finish();
            }
        });
        recyclerView.setAdapter(simpleAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("选择优惠券");
    }

    @Override
    protected void initData() {
        super.initData();

        // isdevice defaults to 0 when the starter doesn't set it. It is forwarded as the second
        // argument of the repository request.
        int type=getIntent().getIntExtra("isdevice",0);
        getCouponlist(type);
    }

    private void getCouponlist(int type) {
        // The first argument is fixed at 0. The request is subscribed on the I/O thread and
        // observed on the main thread, so onNext can touch the list and the adapter directly. Only
        // onNext is overridden; errors are left to ApiObserver.
        UserRepository.INSTANCE.getCouponlist(0,type)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<List<CouponVo>>() {
                    @Override
                    public void onNext(List<CouponVo> voList) {

                        // Clearing before adding replaces the old entries instead of appending to
                        // them, so a repeated call never duplicates rows. simpleAdapter must
                        // already exist from initWidgets when this runs.
                        list.clear();
                        list.addAll(voList);
                        simpleAdapter.notifyDataSetChanged();
                    }
                });

    }
}
