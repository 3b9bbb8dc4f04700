/*
 * Binds the seven views of FeeCategoryListActivity by id into its fields and clears them on
 * unbind. The one-argument constructor uses the window's decor view as the search root, so the
 * content view must already be set.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class FeeCategoryListActivity_ViewBinding implements Unbinder {
  private FeeCategoryListActivity target;

  public FeeCategoryListActivity_ViewBinding(FeeCategoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeeCategoryListActivity_ViewBinding(FeeCategoryListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.myaccount = Utils.findRequiredViewAsType(source, R.id.myaccount, "field 'myaccount'", LinearLayout.class);
    target.zizhanghao = Utils.findRequiredViewAsType(source, R.id.zizhanghao, "field 'zizhanghao'", TextView.class);
    // The view at tv_button2 must be an AppCompatTextView to match the field type; any other view
    // class there makes the lookup throw.
    target.tvButton2 = Utils.findRequiredViewAsType(source, R.id.tv_button2, "field 'tvButton2'", AppCompatTextView.class);
    target.total_fee = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'total_fee'", TextView.class);
  }

  @Override
  public void unbind() {
    FeeCategoryListActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view field so the activity no longer holds the views after unbind.
    target.toolbar = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.myaccount = null;
    target.zizhanghao = null;
    target.tvButton2 = null;
    target.total_fee = null;
  }
}
