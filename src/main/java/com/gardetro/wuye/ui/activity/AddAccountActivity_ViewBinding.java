/*
 * Assigns AddAccountActivity's six form and toolbar view fields from views found by id, and nulls
 * them on unbind. The single-argument constructor uses the activity window's decor view as the
 * search root, so the content view must already be set. The two-argument constructor takes any
 * root view. A binding can be unbound only once.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent under the root or the view is not
    // of the requested class.
    target.mEt_account = Utils.findRequiredViewAsType(source, R.id.account, "field 'mEt_account'", EditText.class);
    target.mEt_password = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEt_password'", EditText.class);
    target.mTv_confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mTv_confirm'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAccountActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_account = null;
    target.mEt_password = null;
    target.mTv_confirm = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.remark = null;
  }
}
