/*
 * Binds AppointListActivity's toolbar, title, list, refresh layout and empty-state view to the
 * views with matching ids, and releases them on unbind. Lookups start from the window decor view
 * for the one-argument constructor or from the given root for the other. initWidgets dereferences
 * smartRefreshLayout, toolbar and recyclerView, so binding must be done before it runs. unbind
 * sets every field to null, so none may be used afterward.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppointListActivity_ViewBinding implements Unbinder {
  private AppointListActivity target;

  @UiThread
  public AppointListActivity_ViewBinding(AppointListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointListActivity_ViewBinding(AppointListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.appoint_list, "field 'recyclerView'", RecyclerView.class);
    // The view with this id must be a SmartRefreshLayout or the lookup throws; the activity calls
    // its load-more and refresh switches directly.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.pagerEmpty = Utils.findRequiredViewAsType(source, R.id.pager_empty, "field 'pagerEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointListActivity target = this.target;
    // Guards against a second unbind; the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTv_title = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.pagerEmpty = null;
  }
}
