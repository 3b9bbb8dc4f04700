package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedesk.ui.R;

/**
 * Binds the order detail views into the activity's fields and clears them in unbind(). Each
 * instance serves one activity once.
 */
public class DeviceOrderDetailActivity_ViewBinding implements Unbinder {
  private DeviceOrderDetailActivity target;

  public DeviceOrderDetailActivity_ViewBinding(DeviceOrderDetailActivity target) {
    // Searches the whole window, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceOrderDetailActivity_ViewBinding(DeviceOrderDetailActivity target, View source) {
    this.target = target;

    // Toolbar comes from the imported com.bytedesk.ui R class. Every other id below is named from
    // com.gardetro.wuye.R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each lookup throws if the id is absent or the view has another class, so a dropped view
    // fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ordersn = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.ordersn, "field 'ordersn'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.time, "field 'time'", TextView.class);
    target.device = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.device, "field 'device'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.remark, "field 'remark'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.price, "field 'price'", TextView.class);
    target.orderprice = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.orderprice, "field 'orderprice'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.name, "field 'name'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.mobile, "field 'mobile'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.address, "field 'address'", TextView.class);
    target.appointtime = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.appointtime, "field 'appointtime'", TextView.class);
    target.wxcontainer = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.wxcontainer, "field 'wxcontainer'", LinearLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.empty, "field 'empty'", TextView.class);
    target.wxstyle = Utils.findRequiredViewAsType(source, com.gardetro.wuye.R.id.wxstyle, "field 'wxstyle'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are cleared, so a repeat unbind() throws above.
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.ordersn = null;
    target.time = null;
    target.device = null;
    target.remark = null;
    target.price = null;
    target.orderprice = null;
    target.name = null;
    target.mobile = null;
    target.address = null;
    target.appointtime = null;
    target.wxcontainer = null;
    target.empty = null;
    target.wxstyle = null;
  }
}
