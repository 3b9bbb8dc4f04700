/*
 * Looks up the activity's toolbar, title and two RecyclerView fields by id under a source view,
 * which defaults to the window's decor view. unbind nulls those fields and clears the target, so a
 * second unbind throws IllegalStateException.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class TimeLimitBuyActivity_ViewBinding implements Unbinder {
  private TimeLimitBuyActivity target;

  public TimeLimitBuyActivity_ViewBinding(TimeLimitBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeLimitBuyActivity_ViewBinding(TimeLimitBuyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.timerecycle = Utils.findRequiredViewAsType(source, R.id.time, "field 'timerecycle'", RecyclerView.class);
    target.datasrecycle = Utils.findRequiredViewAsType(source, R.id.datas, "field 'datasrecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimeLimitBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any repeated unbind fail at the check
    // above.
    this.target = null;

    target.toolbar = null;
    target.tvtitle = null;
    target.timerecycle = null;
    target.datasrecycle = null;
  }
}
