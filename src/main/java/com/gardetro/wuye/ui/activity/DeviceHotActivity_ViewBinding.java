/*
 * Finds the recycler view, refresh layout, title and toolbar of DeviceHotActivity by id under a
 * root view, by default the window's decor view, and assigns them to the activity's fields. unbind
 * sets those fields and the held target to null. A second unbind throws IllegalStateException.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceHotActivity_ViewBinding implements Unbinder {
  private DeviceHotActivity target;

  public DeviceHotActivity_ViewBinding(DeviceHotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description strings name each field, so a missing or mistyped view can be traced to the
   * field it was meant for.
   */
  public DeviceHotActivity_ViewBinding(DeviceHotActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DeviceHotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvTitle = null;
    target.toolbar = null;
  }
}
