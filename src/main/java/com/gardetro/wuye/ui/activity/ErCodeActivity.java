/*
 * Shows a QR code built from an order number passed in the intent, with a title and tip chosen by
 * an integer type extra. initWidgets reads the extras and renders the code. Tapping the
 * order-detail row opens the device order detail screen for the same order number and closes this
 * screen. initData adds nothing beyond the base class.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.utils.QRCodeUtil;

public class ErCodeActivity extends BaseActivity {
    @BindView(R.id.order_detail)
    LinearLayout order_detail;
    @BindView(R.id.code)
    ImageView code;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 0 is used when the intent carries no type; any other value selects the second title and tip.
     */
    private int type = 0;
    private String ordersn = "";

    @Override
    protected void initWidgets() {
        super.initWidgets();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        type = getIntent().getIntExtra("type", 0);
        // Replaces the empty default and is null when the intent lacks the extra.
        ordersn = getIntent().getStringExtra("ordersn");
        // Type 0 picks the first text of each pair. For example, type 1 shows the second title and
        // the second tip.
        tvTitle.setText(type == 0 ? "核销码" : "验收码");
        tip.setText(type == 0 ? "该二维码用于核销" : "保管好验收码，避免被盗用");
        Bitmap bitmap = QRCodeUtil.createQRCode(ordersn);
        code.setImageBitmap(bitmap);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toIntent = new Intent(ErCodeActivity.this, DeviceOrderDetailActivity.class);
                // Sends an empty id and the order number as the sign, so the detail screen has
                // only the order number to go on.
                toIntent.putExtra("extra_order_id", "");
                toIntent.putExtra("extra_order_sign", ordersn);
                startActivity(toIntent);
                // Because this screen closes, going back from the detail screen does not return to
                // the code.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ercode_layout;
    }
}
