/*
 * Binds each annotated view field of MoreServiceActivity to the view with the matching id under a
 * root view, and clears those fields again on unbind. The one-argument constructor uses the
 * activity window's decor view as the root, and unbind can run only once per binding object.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class MoreServiceActivity_ViewBinding implements Unbinder {
  private MoreServiceActivity target;

  @UiThread
  public MoreServiceActivity_ViewBinding(MoreServiceActivity target) {
    // Uses the decor view of the whole window, so every id must be found somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreServiceActivity_ViewBinding(MoreServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // and the quoted field name is used in that failure's message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTv_comfirm = Utils.findRequiredViewAsType(source, R.id.confirminfo, "field 'mTv_comfirm'", TextView.class);
    target.mTV_categoryname = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mTV_categoryname'", TextView.class);
    target.mTv_price = Utils.findRequiredViewAsType(source, R.id.repair_price, "field 'mTv_price'", TextView.class);
    target.mEt_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mEt_remark'", EditText.class);
    target.specrecyclerView = Utils.findRequiredViewAsType(source, R.id.specrecycleview, "field 'specrecyclerView'", RecyclerView.class);
    target.problemrecyclerView = Utils.findRequiredViewAsType(source, R.id.problemrecycleview, "field 'problemrecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreServiceActivity target = this.target;
    // Throws on a second unbind, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a later call hits the check above instead of nulling the
    // fields again.
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.mTv_comfirm = null;
    target.mTV_categoryname = null;
    target.mTv_price = null;
    target.mEt_remark = null;
    target.specrecyclerView = null;
    target.problemrecyclerView = null;
  }
}
