/*
 * Looks up each view of a DeviceOrderDetailActivity layout by id and stores it in the matching
 * field of that activity, then clears those fields again on unbind. One constructor uses the
 * window's decor view as the root to search, and the other takes any root view, so both end in the
 * same lookups. The binding holds the activity only until unbind, which may run once.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class DeviceOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get written; unbind sets it to null so that a second unbind can be
   * detected.
   */
  private DeviceOrderDetailActivity target;

  public DeviceOrderDetailActivity_ViewBinding(DeviceOrderDetailActivity target) {
    // Searches the whole window, so the activity's content view must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceOrderDetailActivity_ViewBinding(DeviceOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source tree or the view is not of the given
    // class. The quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ordersn = Utils.findRequiredViewAsType(source, R.id.ordersn, "field 'ordersn'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.device = Utils.findRequiredViewAsType(source, R.id.device, "field 'device'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.orderprice = Utils.findRequiredViewAsType(source, R.id.orderprice, "field 'orderprice'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.appointtime = Utils.findRequiredViewAsType(source, R.id.appointtime, "field 'appointtime'", TextView.class);
    target.wxcontainer = Utils.findRequiredViewAsType(source, R.id.wxcontainer, "field 'wxcontainer'", LinearLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.wxstyle = Utils.findRequiredViewAsType(source, R.id.wxstyle, "field 'wxstyle'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceOrderDetailActivity target = this.target;
    // A second call finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its references to the views once unbound.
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
