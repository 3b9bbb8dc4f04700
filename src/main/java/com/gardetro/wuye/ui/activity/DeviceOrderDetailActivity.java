/*
 * Shows one device order. initData reads the order id and sign from the intent and calls
 * orderDetail. orderDetail fetches the order on the IO thread and fills the text views on the main
 * thread. The handler section (address, name, mobile, handler remark) is shown only when the order
 * has handler entries, and then only the first entry is used. Otherwise an empty-state view is
 * shown and the name and mobile are cleared.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.Order;
import com.gardetro.wuye.bean.OrderHandleVo;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.utils.NormalExtensionsKt;

import java.util.List;

public class DeviceOrderDetailActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.ordersn)
    TextView ordersn;
    @BindView(R.id.device)
    TextView device;
    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.orderprice)
    TextView orderprice;
    @BindView(R.id.appointtime)
    TextView appointtime;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.wxstyle)
    TextView wxstyle;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.mobile)
    TextView mobile;


    @BindView(R.id.wxcontainer)
    LinearLayout wxcontainer;

    @Override
    protected void initWidgets() {
        super.initWidgets();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("订单详情");
    }



    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initData() {
        super.initData();
        String id=getIntent().getStringExtra("extra_order_id");
        String orderSign=getIntent().getStringExtra("extra_order_sign");
        getIntent().getIntExtra("extra_order_status",-1);
        orderDetail(orderSign,id);
    }


    /**
     * The sign is passed before the id, which is the reverse of the order in which initData reads
     * them.
     */
    public void orderDetail(String orderSign,String orderId) {


        UserRepository.INSTANCE.orderDetail(orderSign,orderId)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<Order>() {
                    @Override
                    public void onNext(Order order) {
                        List<OrderHandleVo> handlers=order.getHandleinfo();
                        ordersn.setText(order.getOrderSign());
                        device.setText(order.getDeivcename());
                        time.setText("下单时间:"+order.getAddTime());
                        // A null remark is shown as an empty string rather than the text "null".
                        remark.setText(order.getRemark()==null?"":order.getRemark());
                        // Both price views show the order's actual price with a yuan sign prefix,
                        // so for an actual price of 50 each reads "￥50".
                        price.setText("￥"+order.getActualPrice());
                        orderprice.setText("￥"+order.getActualPrice());
                        appointtime.setText(order.getAppointtime());
                        // A null or empty handler list switches to the empty state: the handler
                        // container is hidden and name and mobile are blanked. The address is only
                        // filled in the other branch.
                        if (handlers==null|| handlers.size()<=0){
                            empty.setVisibility(View.VISIBLE);
                            wxcontainer.setVisibility(View.GONE);
                            name.setText("");
                            mobile.setText("");
                        } else {
                            empty.setVisibility(View.GONE);
                            address.setText(order.getAddress());
                            wxcontainer.setVisibility(View.VISIBLE);
                            // Only the first handler entry is shown, even when there are several,
                            // and its remark fills the wxstyle view.
                            name.setText(handlers.get(0).getRealname());
                            mobile.setText(handlers.get(0).getMobile());
                            wxstyle.setText(handlers.get(0).getRemark());
                        }


                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_order;
    }
}
