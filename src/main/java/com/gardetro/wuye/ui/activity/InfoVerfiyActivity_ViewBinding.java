/*
 * Binds ten views of the verification screen to fields of an InfoVerfiyActivity through
 * ButterKnife, and clears them again on unbind. The one-argument constructor looks the views up in
 * the activity's window decor view. The two-argument constructor accepts any root view. The layout
 * must already be set when a binding is constructed, and each binding can be unbound only once.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;

public class InfoVerfiyActivity_ViewBinding implements Unbinder {
    private InfoVerfiyActivity target;

    public InfoVerfiyActivity_ViewBinding(InfoVerfiyActivity target) {
        // Delegates with the window's decor view as the root, so each id is searched for in the
        // whole window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public InfoVerfiyActivity_ViewBinding(InfoVerfiyActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class. The quoted
        // field name appears in that error message.
        target.mEt_company = Utils.findRequiredViewAsType(source, R.id.company, "field 'mEt_company'", EditText.class);
        target.mEt_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mEt_phone'", EditText.class);
        target.mEt_account = Utils.findRequiredViewAsType(source, R.id.bankaccount, "field 'mEt_account'", EditText.class);
        target.mTv_address = Utils.findRequiredViewAsType(source, R.id.service_address, "field 'mTv_address'", TextView.class);
        target.mRl_address = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'mRl_address'", RelativeLayout.class);
        target.mTv_upload = Utils.findRequiredViewAsType(source, R.id.upload_text, "field 'mTv_upload'", TextView.class);
        target.mTv_submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mTv_submit'", TextView.class);
        target.mIv_zhizhao = Utils.findRequiredViewAsType(source, R.id.zhizhao, "field 'mIv_zhizhao'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        InfoVerfiyActivity target = this.target;
        // Because target is cleared before the fields are nulled, a second unbind fails here
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views, so the views are no
        // longer held through it.
        target.mEt_company = null;
        target.mEt_phone = null;
        target.mEt_account = null;
        target.mTv_address = null;
        target.mRl_address = null;
        target.mTv_upload = null;
        target.mTv_submit = null;
        target.mIv_zhizhao = null;
        target.toolbar = null;
        target.tvTitle = null;
    }
}
