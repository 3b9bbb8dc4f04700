/*
 * Shows a confirmation screen for one order whose id arrives in the "orderid" extra. initData
 * loads the order and fills the text views from it, and keeps it in temporder. The code button
 * opens a dialog with the appointment time and a QR code of the order's sign. The detail link
 * opens DeviceOrderDetailActivity with the same id.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.Order;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.QRCodeUtil;
import com.gardetro.wuye.widget.dialog.CodeDialog;

public class CheckCodeActivity extends BaseActivity {
    /**
     * Stays null until the detail request returns; the code dialog checks for that.
     */
    private Order temporder;
    /**
     * The "0" default is replaced by the extra in initData, which is null if the extra is absent.
     */
    private String orderSn = "0";

    @BindView(R.id.order_detail)
    TextView order_detail;
    @BindView(R.id.ordersn)
    TextView ordersn;

    @BindView(R.id.devicename)
    TextView devicename;
    @BindView(R.id.deviceproblem)
    TextView deviceproblem;
    @BindView(R.id.deviceprice)
    TextView deviceprice;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.ordermoney)
    TextView ordermoney;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_code;
    }

    @Override
    protected void initData() {
        super.initData();
        orderSn = getIntent().getStringExtra("orderid");
        UserRepository.INSTANCE
                .orderDetail(orderSn, "")
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<Order>() {
                    @Override
                    public void onNext(Order order) {
                        temporder = order;
                        // Shows the id from the intent, not a number read from the loaded order.
                        ordersn.setText("订单编号:" + orderSn);
                        devicename.setText(order.getDeivcename());
                        // Color and problem are joined with no separator.
                        deviceproblem.setText(order.getDevicecolor() + order.getDeviceproblem());
                        deviceprice.setText("￥" + order.getActualPrice());
                        time.setText(order.getAddTime());
                        // Shows the same actual price as deviceprice.
                        ordermoney.setText("￥" + order.getActualPrice());


                    }
                });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckCodeActivity.this, DeviceOrderDetailActivity.class);
                // Both extras carry the same id taken from the intent.
                intent.putExtra("extra_order_sign", orderSn);
                intent.putExtra("extra_order_id", orderSn);
                startActivity(intent);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title is fixed text here rather than taken from the order.
        tvTitle.setText("预约成功");
        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the order has not loaded yet, the dialog shows an empty time and a QR code of
                // "0". The null checks skip any view the built dialog does not provide.
                CodeDialog codeDialog = new CodeDialog(CheckCodeActivity.this).builder();
                if (codeDialog.getTimeView() != null) {
                    codeDialog.getTimeView().setText(temporder == null ? "" : temporder.getAppointtime());
                }
                if (codeDialog.getCodeImageView() != null) {
                    codeDialog.getCodeImageView().setImageBitmap(QRCodeUtil.createQRCode(temporder == null ? "0" : temporder.getOrderSign()));
                }
                codeDialog.show();
            }
        });
    }
}
