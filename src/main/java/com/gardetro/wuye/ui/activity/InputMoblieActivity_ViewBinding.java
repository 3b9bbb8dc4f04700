/*
 * Connects InputMoblieActivity's toolbar, title, submit button and number field to their layout
 * views, and releases them on unbind. The lookups run once, in the constructor. unbind nulls the
 * same four fields and rejects a second call.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class InputMoblieActivity_ViewBinding implements Unbinder {
    private InputMoblieActivity target;

    public InputMoblieActivity_ViewBinding(InputMoblieActivity target) {
        // Uses the whole window as the search root for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public InputMoblieActivity_ViewBinding(InputMoblieActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes this throw at bind time rather than fail
        // later when the field is used.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvtitle'", TextView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
        target.inputmobile = Utils.findRequiredViewAsType(source, R.id.inputmobile, "field 'inputmobile'", EditText.class);
    }

    @Override
    public void unbind() {
        InputMoblieActivity target = this.target;
        // target is cleared next, so this check is what makes repeated unbinding an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvtitle = null;
        target.submit = null;
        target.inputmobile = null;
    }
}
