/*
 * Shows one page of the user's coupons, filtered by a status passed in through newInstance's
 * arguments. initData reads that status and requests the coupon list. The response replaces the
 * contents of the list field, which the adapter built in initWidgets renders. Each row uses active
 * colours when the coupon's due value is positive and a grey expired look otherwise. Tapping any
 * coupon finishes the host activity.
 */
package com.gardetro.wuye.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseFragment;
import com.gardetro.wuye.bean.CouponVo;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.BaseViewHolder;
import com.gardetro.wuye.ui.pageradapter.SimpleAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class CouponPageFragment extends BaseFragment {
    private SimpleAdapter simpleAdapter;
    private List<CouponVo> list = new ArrayList<>();
    private static Bundle arguments;

    /**
     * Puts status into the fragment's arguments Bundle, which initData reads back; the same bundle
     * is also stored in the static arguments field, which each call overwrites.
     */
    public static CouponPageFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        arguments = bundle;
        CouponPageFragment fragment = new CouponPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        RecyclerView recyclerView = getRootView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        simpleAdapter = new SimpleAdapter<CouponVo>(getActivity(), list, R.layout.item_coupon) {
            @Override
            public void bindData(BaseViewHolder holder, CouponVo model, int position) {
                // intValue drops any fraction, so a minimum amount of 99.5 is shown as 满99可用.
                holder.findTextView(R.id.reach).setText("满" + model.getMin_goods_amount().intValue() + "可用");
                holder.findTextView(R.id.time).setText("有效期至" + model.getEnddate());
                // A null face value hides both the amount view and its symbol view instead of
                // leaving them empty.
                if (model.getType_money() != null) {
                    holder.findTextView(R.id.price).setVisibility(View.VISIBLE);
                    holder.findTextView(R.id.fuhao).setVisibility(View.VISIBLE);
                    holder.findTextView(R.id.price).setText(model.getType_money().intValue() + "");
                } else {
                    holder.findTextView(R.id.price).setVisibility(View.GONE);
                    holder.findTextView(R.id.fuhao).setVisibility(View.GONE);
                }
                // send_type 7 gets the free-shipping coupon label; every other value gets the
                // general mall red-packet label.
                if (model.getSend_type().intValue() == 7) {
                    holder.findTextView(R.id.common).setText("免邮券");
                } else {
                    holder.findTextView(R.id.common).setText("商城通用红包");
                }
                LinearLayout linearLayout = holder.findLinearView(R.id.bc);
                // Every style choice below hinges on due > 0: for example, due 3 gives the active
                // background, colours and 去使用, while due 0 or below gives the grey style and 已过期.
                linearLayout.setBackground(model.getDue().intValue() > 0 ? getResources().getDrawable(R.drawable.shape_coupon_bc):getResources().getDrawable(R.drawable.shape_coupon_over));
                holder.findTextView(R.id.common).setTextColor(model.getDue().intValue() > 0 ? getResources().getColor(R.color.main_button_text_color):getResources().getColor(R.color.divder_color));
                holder.findTextView(R.id.reach).setTextColor(model.getDue().intValue() > 0 ? getResources().getColor(R.color.main_button_text_color):getResources().getColor(R.color.divder_color));
                holder.findTextView(R.id.fuhao).setTextColor(model.getDue().intValue() > 0 ? getResources().getColor(R.color.main_button_text_color):getResources().getColor(R.color.divder_color));
                holder.findTextView(R.id.price).setTextColor(model.getDue().intValue() > 0 ? getResources().getColor(R.color.main_button_text_color):getResources().getColor(R.color.divder_color));
                holder.findTextView(R.id.time).setTextColor(model.getDue().intValue() > 0 ? getResources().getColor(R.color.coupon_main_color):getResources().getColor(R.color.divder_color));
                holder.findTextView(R.id.use).setTextColor(model.getDue().intValue() > 0 ? getResources().getColor(R.color.main_button_text_color):getResources().getColor(R.color.divder_color));
                holder.findTextView(R.id.use).setBackground(model.getDue().intValue() > 0 ? getResources().getDrawable(R.drawable.shape_coupon_bc):getResources().getDrawable(R.drawable.shape_coupon_over));
                holder.findTextView(R.id.use).setText(model.getDue().intValue() > 0? "去使用":"已过期");
            }
        };
        recyclerView.setAdapter(simpleAdapter);
        // Every row click finishes the host activity, whichever coupon is tapped.
        simpleAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onClick(View view, int position) throws Exception {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }


    @Override
    protected void initData() {
        super.initData();
        // Reads the status that newInstance stored in the arguments.
        int status = getArguments().getInt("status");
        getCouponList(status);
    }

    private void getCouponList(int status) {
        // The second argument is fixed at -1, so coupon pages differ only in the status they
        // request.
        UserRepository.INSTANCE.getCouponlist(status, -1)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<List<CouponVo>>() {
                    @Override
                    public void onNext(List<CouponVo> couponVos) {
                        // Clearing and refilling keeps the same list object the adapter was built
                        // over, so notifyDataSetChanged redraws the new coupons.
                        list.clear();
                        list.addAll(couponVos);
                        simpleAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_pager;
    }

}
