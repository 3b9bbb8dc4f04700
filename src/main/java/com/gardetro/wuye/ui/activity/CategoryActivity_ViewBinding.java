/*
 * Binds CategoryActivity's four annotated view fields to views found by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's window decor view. Each lookup
 * throws if its view is missing or of another type. unbind nulls the fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // Searches the whole window, so all views from the activity's content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    target.slideimage = Utils.findRequiredViewAsType(source, R.id.slideimage, "field 'slideimage'", ImageView.class);
    target.firstrecyclerView = Utils.findRequiredViewAsType(source, R.id.firstrecyclerView, "field 'firstrecyclerView'", RecyclerView.class);
    target.showrecyclerView = Utils.findRequiredViewAsType(source, R.id.showrecyclerView, "field 'showrecyclerView'", RecyclerView.class);
    target.mEt_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEt_search'", EditText.class);
  }

  @Override
  public void unbind() {
    CategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a second unbind call throw.
    this.target = null;

    target.slideimage = null;
    target.firstrecyclerView = null;
    target.showrecyclerView = null;
    target.mEt_search = null;
  }
}
