/*
 * Butter Knife-style view binding for RegistActivity: the constructor looks up eight views in a
 * source view and stores each in the matching field of the target, and unbind() releases them.
 * Each lookup uses findRequiredViewAsType, so a missing or wrongly typed view fails during
 * construction, and the description string names the field in that error. unbind() must be called
 * at most once per binding, because it clears the target reference it relies on.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class RegistActivity_ViewBinding implements Unbinder {

    private RegistActivity target;

    /**
     * Convenience form that binds against the activity window's decor view, so the layout must
     * already be set before this runs.
     */
    public RegistActivity_ViewBinding(RegistActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assignments follow no required order, since each field is set independently from its own id.
     */
    public RegistActivity_ViewBinding(RegistActivity target, View source) {
        this.target = target;

        target.mEt_password = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEt_password'", AppCompatEditText.class);
        target.mEt_phone = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'mEt_phone'", AppCompatEditText.class);
        target.mTv_send = Utils.findRequiredViewAsType(source, R.id.tvSendVerifyCode, "field 'mTv_send'", AppCompatTextView.class);
        target.mEt_code = Utils.findRequiredViewAsType(source, R.id.VerifyCode, "field 'mEt_code'", AppCompatEditText.class);
        target.mTv_regist = Utils.findRequiredViewAsType(source, R.id.tvRegist, "field 'mTv_regist'", AppCompatTextView.class);
        target.aggress = Utils.findRequiredViewAsType(source, R.id.aggress, "field 'aggress'", TextView.class);
        target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", AppCompatCheckBox.class);
        target.yingsi = Utils.findRequiredViewAsType(source, R.id.yingsi, "field 'yingsi'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying the target to a local and nulling the field first makes a second unbind() hit
        // the null check and throw instead of clearing again.
        RegistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views.
        target.mEt_password = null;
        target.mEt_phone = null;
        target.mTv_send = null;
        target.mEt_code = null;
        target.mTv_regist = null;
        target.aggress = null;
        target.xieyi = null;
        target.yingsi = null;
    }
}
