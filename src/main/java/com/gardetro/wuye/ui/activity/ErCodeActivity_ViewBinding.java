/*
 * Finds the five views of ErCodeActivity by id, assigns them to its fields, and nulls them on
 * unbind. One constructor searches the activity's decor view, and the other searches a root view
 * the caller passes in.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class ErCodeActivity_ViewBinding implements Unbinder {
  private ErCodeActivity target;

  public ErCodeActivity_ViewBinding(ErCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErCodeActivity_ViewBinding(ErCodeActivity target, View source) {
    this.target = target;

    target.order_detail = Utils.findRequiredViewAsType(source, R.id.order_detail, "field 'order_detail'", LinearLayout.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ImageView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field is tvTitle but the layout id is tv_title, so the quoted name in any lookup error
    // follows the field, not the id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ErCodeActivity target = this.target;
    // Throws if unbind already ran, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_detail = null;
    target.code = null;
    target.tip = null;
    target.toolbar = null;
    target.tvTitle = null;
  }
}
