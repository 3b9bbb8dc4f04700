/*
 * Shows one order's details and takes payment for it. initData reads the order id and sign from
 * the launching intent and fills the text views from a server lookup. Tapping pay-now opens a
 * bottom sheet where the user picks WeChat or Alipay, with Alipay as the default, and then
 * confirms. For Alipay the activity fetches a signed order string, runs the SDK's blocking pay
 * call on a new thread and passes the result map back to the main thread through mHandler, which
 * closes the page on success. The WeChat choice passes the id and sign to a delegate.
 */
package com.gardetro.wuye.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.Order;
import com.gardetro.wuye.bean.OrderStatus;
import com.gardetro.wuye.bean.OrderHandleVo;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.pay.PayResult;
import com.gardetro.wuye.pay.wechat.WechatPayDelegate;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.utils.DialogUtils;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.Toasts;
import com.gardetro.wuye.widget.dialog.PayBottomDialog;

import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity {


    //微信支付
    private static final int PAY_TYPE_WECHAT = 0;
    //支付宝
    private static final int PAY_TYPE_ALIBABA = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private ImageView mIvWeichatSelect;
    private ImageView mIvAliSelect;
    /**
     * Set from the intent in initData. It is the key for the order lookup and the value sent to
     * get the Alipay order string, and pay-now does nothing while it is null or empty.
     */
    private String orderSign = "";

    private String orderId = "";

    /**
     * Message code that marks an Alipay pay result posted to mHandler by the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @BindView(R.id.ordersn)
    TextView ordersn;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.device)
    TextView device;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.orderprice)
    TextView orderprice;
    @BindView(R.id.paynow)
    TextView paynow;
    private DialogUtils dialogUtils;

    /**
     * The current choice in the pay sheet. It starts as Alipay and cancelling resets it to Alipay.
     * Tapping a row changes it, and swaps the check icons, only when the tapped method differs
     * from the current one.
     */
    private int payType = PAY_TYPE_ALIBABA;
    /**
     * A single delegate is kept for the activity's lifetime and gets the order id and sign when
     * WeChat is confirmed.
     */
    private WechatPayDelegate wechatPayDelegate = new WechatPayDelegate();

    @Override
    protected void initListeners() {
        super.initListeners();
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
               tvTitle.setText("立即支付");

               paynow.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // getStringExtra gives null when the extra is absent, and isEmpty treats
                       // null and "" alike, so the sheet never opens without a sign.
                       if (TextUtils.isEmpty(orderSign)) return;
                       pay();
                   }
               });
    }


    @Override
    protected void initWidgets() {
        super.initWidgets();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        dialogUtils =new DialogUtils(PayActivity.this);
        orderId = getIntent().getStringExtra("extra_order_id");
        orderSign = getIntent().getStringExtra("extra_order_sign");
        getIntent().getIntExtra("extra_order_status", OrderStatus.ALL);
        // Loads the detail right after the extras are read, so the same id and sign drive both the
        // display and any later payment.
        orderDetail(orderSign,orderId);

    }


    /**
     * Fetches the order on the IO thread and writes the views on the main thread. Only the first
     * handling record's remark is shown, and it is blank when the list is null or empty. Both
     * price views show the actual price after a yuan sign; for example, 12.5 becomes "￥12.5".
     */
    public void orderDetail(String orderSign, String orderId){


        UserRepository.INSTANCE.orderDetail(orderSign,orderId).subscribeOn(NormalExtensionsKt.getIoThread()).observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<Order>(){
                    @Override
                    public void onNext(Order order) {
                       List<OrderHandleVo> handleinfo =order.getHandleinfo();
                        ordersn.setText(order.getOrderSign());
                        device.setText(order.getDeivcename());
                        time.setText("下单时间:"+order.getAddTime());
                        if(handleinfo!=null && handleinfo.size()>0){
                            remark.setText(handleinfo.get(0).getRemark());
                        }else{
                            remark.setText("");
                        }
                        price.setText("￥"+order.getActualPrice());
                        orderprice.setText("￥"+order.getActualPrice());
                    }
                });
    }

    /**
     * Inflates a new sheet on every tap and points the two icon fields at that sheet's views, so
     * the selection cases below always change the icons of the sheet being shown.
     */
    private void pay(){
        View view = getLayoutInflater().inflate(R.layout.dialog_pay_type,null);

        mIvWeichatSelect = view.findViewById(R.id.iv_buy_weichat_select);

        mIvAliSelect = view.findViewById(R.id.iv_buy_alipay_select);

       // The same four ids are the cases handled by the click listener below.
       PayBottomDialog dialog = new PayBottomDialog(this,view,new int[]{R.id.ll_pay_weichat,R.id.ll_pay_ali,R.id.tv_confirm,R.id.tv_cancel});

       dialog.bottmShow();

        //这里就是实现dialog的相关点击事件
        dialog.setOnBottomItemClickListener(new PayBottomDialog.OnBottomItemClickListener() {
            @Override
            public void onBottomItemClick(PayBottomDialog dialog, View view) {
                switch (view.getId()){
                    case R.id.ll_pay_weichat:
                        if(PAY_TYPE_WECHAT != payType){
                            mIvWeichatSelect.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_checked));
                            mIvAliSelect.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_normal));
                            payType = PAY_TYPE_WECHAT;
                        }
                        break;
                    case R.id.ll_pay_ali:

                        if(PAY_TYPE_ALIBABA != payType){
                            mIvWeichatSelect.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_normal));
                            mIvAliSelect.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_checked));
                            payType = PAY_TYPE_ALIBABA;
                        }

                        break;
                    case R.id.tv_confirm:
                        if(payType == PAY_TYPE_ALIBABA){
                            payV2(view);
                        }else if(payType == PAY_TYPE_WECHAT){
                            wechatPayDelegate.pay(orderId,orderSign);
                        }

                        break;
                    case R.id.tv_cancel:
                        // Cancelling puts the choice back to Alipay before closing, so the next
                        // sheet starts from the default payType.
                        payType = PAY_TYPE_ALIBABA;
                        dialog.cancel();
                        break;
                }
            }
        });

    }


    /**
     * 支付宝支付业务
     *
     */
    public void payV2(View v) {
        // The install check comes before the progress dialog is shown. Once shown, the dialog
        // stays up until the sign request fails or mHandler receives the pay result.
        if (!isAliPayInstalled(this)) {
            Toasts.INSTANCE.show("请先安装支付宝");
            return;
        }
        dialogUtils.show();
        getAliPaySign(orderSign);
    }

    /**
     * 判断手机是否安装支付宝
     */
    public static boolean isAliPayInstalled(Context ctx) {
        // resolveActivity returns null when no installed activity handles a VIEW intent for this
        // alipays URI, and that null is read as "not installed".
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(ctx.getPackageManager());
        return componentName != null;
    }


    /**
     * Asks the server to turn the order sign into the order string that the Alipay SDK expects.
     */
    private void getAliPaySign(String orderSign) {

        UserRepository.INSTANCE.getAliPaySign(orderSign).subscribeOn(NormalExtensionsKt.getIoThread()).observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<String>(){
                    @Override
                    public void onNext(final String orderString) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // PayTask.payV2 blocks until the user finishes or leaves the
                                // Alipay flow, which is why it runs on its own thread rather than
                                // the main thread.
                                PayTask alipay = new PayTask(PayActivity.this);
                                Map<String, String> result = alipay.payV2(orderString, true);

                                // The result goes back through mHandler because the dialog, toasts
                                // and finish() must run on the main thread.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 在子线程中调用支付宝SDK
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the progress dialog before the base observer's error handling, so
                        // a failed sign request does not leave it on screen.
                        dialogUtils.dismiss();
                        super.onError(e);
                    }

                });
    }



    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs there. For SDK_PAY_FLAG, msg.obj is always the map posted by the pay
     * thread, which makes the cast hold. A success status shows a toast and closes the page. Any
     * other status shows a failure toast and leaves the page open, so the user can pay again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    dialogUtils.dismiss();
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toasts.INSTANCE.show("支付成功");
                        finish();

                    } else {
                        Toasts.INSTANCE.show("支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

}
