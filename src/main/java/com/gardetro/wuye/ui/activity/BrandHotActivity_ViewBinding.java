/*
 * Binds BrandHotActivity's list, refresh layout, title and toolbar fields to views by id, and
 * nulls them on unbind. The one-argument constructor searches from the activity window's decor
 * view, the other from a supplied root. The lookups run in a different order from the fields in
 * the activity, but each field has its own id, so the order has no effect.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandHotActivity_ViewBinding implements Unbinder {
  private BrandHotActivity target;

  @UiThread
  public BrandHotActivity_ViewBinding(BrandHotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandHotActivity_ViewBinding(BrandHotActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is another class; tvTitle in particular
    // needs an AppCompatTextView, matching the field's declared type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandHotActivity target = this.target;
    // Only the first unbind clears the fields; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvTitle = null;
    target.toolbar = null;
  }
}
