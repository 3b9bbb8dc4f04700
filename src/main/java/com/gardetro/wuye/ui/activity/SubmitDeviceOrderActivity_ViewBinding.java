/*
 * Connects every view field of SubmitDeviceOrderActivity to its layout view by id, and nulls those
 * fields again on unbind. The one-argument constructor searches the activity's window decor view,
 * so the layout must be set first. Each lookup is required and typed: a missing id or a view of
 * the wrong class throws at bind time, naming the field in the message.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.gardetro.wuye.R;

public class SubmitDeviceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held only between bind and unbind; null marks the bindings as cleared.
   */
  private SubmitDeviceOrderActivity target;

  /**
   * getWindow().getDecorView() searches the whole window, so the content view must already be set
   * when this runs.
   */
  public SubmitDeviceOrderActivity_ViewBinding(SubmitDeviceOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitDeviceOrderActivity_ViewBinding(SubmitDeviceOrderActivity target, View source) {
    this.target = target;

    // Field names and ids differ in several places, such as mLay_area bound to quyu and mEt_detail
    // to address_detail. The quoted field name is what appears in the error if a view is missing.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.mTv_xinghao = Utils.findRequiredViewAsType(source, R.id.device_xinghao, "field 'mTv_xinghao'", TextView.class);
    target.mTv_spec = Utils.findRequiredViewAsType(source, R.id.device_spec, "field 'mTv_spec'", TextView.class);
    target.mTv_problem = Utils.findRequiredViewAsType(source, R.id.device_problem, "field 'mTv_problem'", TextView.class);
    target.mTv_price = Utils.findRequiredViewAsType(source, R.id.repair_price, "field 'mTv_price'", TextView.class);
    target.mTv_order = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mTv_order'", TextView.class);
    target.mLay_time = Utils.findRequiredViewAsType(source, R.id.choice_time, "field 'mLay_time'", LinearLayout.class);
    target.mTv_now = Utils.findRequiredViewAsType(source, R.id.nowtime, "field 'mTv_now'", TextView.class);
    target.mTv_pay = Utils.findRequiredViewAsType(source, R.id.topay, "field 'mTv_pay'", TextView.class);
    target.mEt_phone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'mEt_phone'", EditText.class);
    target.mEt_detail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mEt_detail'", EditText.class);
    target.realname = Utils.findRequiredViewAsType(source, R.id.realname, "field 'realname'", EditText.class);
    // toolbar and tvTitle use the same toolbar and tv_title ids that the coupon and code screens
    // bind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.localaddress = Utils.findRequiredViewAsType(source, R.id.localaddress, "field 'localaddress'", EditText.class);
    target.tiaokuang = Utils.findRequiredViewAsType(source, R.id.tiaokuang, "field 'tiaokuang'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mLay_area = Utils.findRequiredViewAsType(source, R.id.quyu, "field 'mLay_area'", LinearLayout.class);
    target.suoshu = Utils.findRequiredViewAsType(source, R.id.suoshu, "field 'suoshu'", TextView.class);
    target.mIv_zhizhao = Utils.findRequiredViewAsType(source, R.id.zhizhao, "field 'mIv_zhizhao'", ImageView.class);
    target.mTv_upload = Utils.findRequiredViewAsType(source, R.id.upload_text, "field 'mTv_upload'", TextView.class);
    // selectcoupon is typed RelativeLayout and choicecoupon TextView. If the layout changes either
    // view's class, binding fails for that field.
    target.selectcoupon = Utils.findRequiredViewAsType(source, R.id.selectcoupon, "field 'selectcoupon'", RelativeLayout.class);
    target.choicecoupon = Utils.findRequiredViewAsType(source, R.id.choicecoupon, "field 'choicecoupon'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitDeviceOrderActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds its views
    // after unbind. Any new field bound above needs a matching line here.
    target.mapView = null;
    target.mTv_xinghao = null;
    target.mTv_spec = null;
    target.mTv_problem = null;
    target.mTv_price = null;
    target.mTv_order = null;
    target.mLay_time = null;
    target.mTv_now = null;
    target.mTv_pay = null;
    target.mEt_phone = null;
    target.mEt_detail = null;
    target.realname = null;
    target.toolbar = null;
    target.localaddress = null;
    target.tiaokuang = null;
    target.tvTitle = null;
    target.mLay_area = null;
    target.suoshu = null;
    target.mIv_zhizhao = null;
    target.mTv_upload = null;
    target.selectcoupon = null;
    target.choicecoupon = null;
  }
}
