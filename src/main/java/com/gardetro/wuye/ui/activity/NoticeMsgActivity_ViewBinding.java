/*
 * Assigns the notice list, toolbar and title view of NoticeMsgActivity from views found by id
 * under a root view, and sets them to null on unbind, which may run only once.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class NoticeMsgActivity_ViewBinding implements Unbinder {
  private NoticeMsgActivity target;

  @UiThread
  public NoticeMsgActivity_ViewBinding(NoticeMsgActivity target) {
    // Defaults the root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeMsgActivity_ViewBinding(NoticeMsgActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a RecyclerView.
    target.mRecycle_notice = Utils.findRequiredViewAsType(source, R.id.recycle_notice, "field 'mRecycle_notice'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeMsgActivity target = this.target;
    // A second unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle_notice = null;
    target.toolbar = null;
    target.tvTitle = null;
  }
}
