/*
 * Binds CheckCodeActivity's ten annotated view fields, the text views, the toolbar and the title,
 * to views found by id, and clears them on unbind. The one-argument constructor searches the
 * window decor view. Each lookup throws if its view is missing or not of the expected type, so the
 * layout must contain all ten ids. unbind nulls every field and throws IllegalStateException if
 * bindings were already cleared.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class CheckCodeActivity_ViewBinding implements Unbinder {
  private CheckCodeActivity target;

  public CheckCodeActivity_ViewBinding(CheckCodeActivity target) {
    // Uses the decor view so the toolbar and content views are all in the search.
    this(target, target.getWindow().getDecorView());
  }

  public CheckCodeActivity_ViewBinding(CheckCodeActivity target, View source) {
    this.target = target;

    target.order_detail = Utils.findRequiredViewAsType(source, R.id.order_detail, "field 'order_detail'", TextView.class);
    target.ordersn = Utils.findRequiredViewAsType(source, R.id.ordersn, "field 'ordersn'", TextView.class);
    target.devicename = Utils.findRequiredViewAsType(source, R.id.devicename, "field 'devicename'", TextView.class);
    target.deviceproblem = Utils.findRequiredViewAsType(source, R.id.deviceproblem, "field 'deviceproblem'", TextView.class);
    target.deviceprice = Utils.findRequiredViewAsType(source, R.id.deviceprice, "field 'deviceprice'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.ordermoney = Utils.findRequiredViewAsType(source, R.id.ordermoney, "field 'ordermoney'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails fast instead of nulling fields twice.
    this.target = null;

    target.order_detail = null;
    target.ordersn = null;
    target.devicename = null;
    target.deviceproblem = null;
    target.deviceprice = null;
    target.time = null;
    target.ordermoney = null;
    target.code = null;
    target.toolbar = null;
    target.tvTitle = null;
  }
}
