/*
 * Connects AccountManagerActivity's three view fields to views found by id, and sets them back to
 * null on unbind. The one-argument constructor searches from the activity window's decor view; the
 * two-argument one searches any given root. A binding can be unbound only once.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  private AccountManagerActivity target;

  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field when the id is absent or the view
    // has another class, so renaming these ids in the layout breaks binding.
    target.mback = Utils.findRequiredViewAsType(source, R.id.back, "field 'mback'", RelativeLayout.class);
    target.mTv_account = Utils.findRequiredViewAsType(source, R.id.add_account, "field 'mTv_account'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.account_recycleview, "field 'mRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mback = null;
    target.mTv_account = null;
    target.mRecycleview = null;
  }
}
