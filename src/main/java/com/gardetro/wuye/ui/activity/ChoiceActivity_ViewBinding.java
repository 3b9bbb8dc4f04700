/*
 * Binds ChoiceActivity's two role buttons by id from the window decor view and nulls them on
 * unbind. A missing or mistyped view throws during binding. A second unbind throws
 * IllegalStateException.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class ChoiceActivity_ViewBinding implements Unbinder {
  private ChoiceActivity target;

  public ChoiceActivity_ViewBinding(ChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceActivity_ViewBinding(ChoiceActivity target, View source) {
    this.target = target;

    target.mBt_person = Utils.findRequiredViewAsType(source, R.id.role_person, "field 'mBt_person'", Button.class);
    target.mBt_company = Utils.findRequiredViewAsType(source, R.id.role_company, "field 'mBt_company'", Button.class);
  }

  @Override
  public void unbind() {
    ChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBt_person = null;
    target.mBt_company = null;
  }
}
