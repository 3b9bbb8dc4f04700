/*
 * Connects a FeeDetailActivity to its layout. The constructor finds the toolbar, title, refresh
 * layout, fee list and empty-page container by id and stores them in the activity's fields, and
 * unbind sets those fields back to null. The one-argument constructor searches from the window's
 * decor view, so it needs the activity's content view to be set already.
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

/**
 * Binds the fee detail views onto the activity's fields.
 */
public class FeeDetailActivity_ViewBinding implements Unbinder {
  private FeeDetailActivity target;

  @UiThread
  public FeeDetailActivity_ViewBinding(FeeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeeDetailActivity_ViewBinding(FeeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted field
    // name goes into that error message, so a broken layout fails here instead of later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fee_recycle, "field 'recyclerView'", RecyclerView.class);
    target.pagerEmpty = Utils.findRequiredViewAsType(source, R.id.pager_empty, "field 'pagerEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeDetailActivity target = this.target;
    // Clearing twice fails loudly, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.smartrefresh = null;
    target.recyclerView = null;
    target.pagerEmpty = null;
  }
}
