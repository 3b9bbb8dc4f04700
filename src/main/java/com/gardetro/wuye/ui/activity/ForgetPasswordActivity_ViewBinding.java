/*
 * Connects a ForgetPasswordActivity to its layout. The constructor finds the phone, code and
 * password inputs and the send and confirm buttons by id and stores them in the activity's fields,
 * and unbind nulls them again. The one-argument form searches the window's decor view, so the
 * content view must already be set.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not the
    // expected type.
    target.mEt_phone = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'mEt_phone'", AppCompatEditText.class);
    target.mTv_send = Utils.findRequiredViewAsType(source, R.id.tvSendVerifyCode, "field 'mTv_send'", AppCompatTextView.class);
    target.mEt_password = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEt_password'", AppCompatEditText.class);
    target.mEt_code = Utils.findRequiredViewAsType(source, R.id.VerifyCode, "field 'mEt_code'", AppCompatEditText.class);
    target.mTv_update = Utils.findRequiredViewAsType(source, R.id.sureupdate, "field 'mTv_update'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_phone = null;
    target.mTv_send = null;
    target.mEt_password = null;
    target.mEt_code = null;
    target.mTv_update = null;
  }
}
