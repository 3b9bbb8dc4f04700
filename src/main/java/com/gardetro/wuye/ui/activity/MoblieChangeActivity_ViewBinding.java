/*
 * Binds MoblieChangeActivity's next image, phone field, toolbar and title to their views, and
 * clears them on unbind. initListeners attaches listeners to these fields, so they must be bound
 * before it runs. unbind nulls the same four fields and can be called only once.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class MoblieChangeActivity_ViewBinding implements Unbinder {
    private MoblieChangeActivity target;

    public MoblieChangeActivity_ViewBinding(MoblieChangeActivity target) {
        // Uses the activity's decor view, so ids anywhere in its window are found.
        this(target, target.getWindow().getDecorView());
    }

    public MoblieChangeActivity_ViewBinding(MoblieChangeActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.appoint_next = Utils.findRequiredViewAsType(source, R.id.appoint_next, "field 'appoint_next'", ImageView.class);
        target.appoint_phone = Utils.findRequiredViewAsType(source, R.id.appoint_phone, "field 'appoint_phone'", EditText.class);
        // A layout lacking the toolbar id makes this lookup throw.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MoblieChangeActivity target = this.target;
        // A second call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appoint_next = null;
        target.appoint_phone = null;
        target.toolbar = null;
        target.tvtitle = null;
    }
}
