/*
 * Binds SendVerfiyCodeActivity's toolbar, code-cell view and keypad fields by id, and nulls them
 * on unbind. Lookups use the window's decor view unless a source view is passed in. A missing or
 * mistyped view fails here rather than on first use, and unbind throws if called a second time.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;
import com.gardetro.wuye.widget.CellEditText;
import com.gardetro.wuye.widget.Keyboard;

public class SendVerfiyCodeActivity_ViewBinding implements Unbinder {
  private SendVerfiyCodeActivity target;

  public SendVerfiyCodeActivity_ViewBinding(SendVerfiyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendVerfiyCodeActivity_ViewBinding(SendVerfiyCodeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEt_code = Utils.findRequiredViewAsType(source, R.id.cell_input_view, "field 'mEt_code'", CellEditText.class);
    target.mKey_board = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'mKey_board'", Keyboard.class);
  }

  @Override
  public void unbind() {
    SendVerfiyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mEt_code = null;
    target.mKey_board = null;
  }
}
