/*
 * Form for entering an account phone number, password and remark and submitting them through
 * UserRepository.addAccount. On confirm the code checks, in order, that the account is not blank,
 * that it is 11 digits starting with 1 then 3 to 9, and that password and remark are not blank. It
 * shows a toast and stops at the first failure. The activity finishes only when the response code
 * is 0. When launched with username and password extras, as AccountManagerActivity does for a
 * tapped row, initData fills those two fields; the title and the submit call stay the same.
 */
package com.gardetro.wuye.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.network.response.Response;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.Toasts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddAccountActivity extends BaseActivity {
    @BindView(R.id.account)
    EditText mEt_account;
    @BindView(R.id.password)
    EditText mEt_password;
    @BindView(R.id.confirm)
    TextView mTv_confirm;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.remark)
    EditText remark;

    @Override
    protected void initWidgets() {
        super.initWidgets();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The title text is the same whether or not the extras prefilled the form.
        tvTitle.setText("新增账户");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mEt_account.getText().toString().trim())) {
                    Toasts.INSTANCE.show("账号不能为空");
                    return;
                }
                // Runs after the blank check on the same trimmed text. For example, 13812345678
                // passes, 12812345678 fails on its second digit and 1381234567 fails on length.
                if (!isMobilesNumber(mEt_account.getText().toString().trim())) {
                    Toasts.INSTANCE.show("手机号不正确");
                    return;
                }
                if (TextUtils.isEmpty(mEt_password.getText().toString().trim())) {
                    Toasts.INSTANCE.show("密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(remark.getText().toString().trim())) {
                    Toasts.INSTANCE.show("备注不能为空");
                    return;
                }
              UserRepository.INSTANCE.addAccount(mEt_account.getText().toString().trim(),mEt_password.getText().toString().trim(),remark.getText().toString().trim())
                      .subscribeOn(NormalExtensionsKt.getIoThread())
                      .observeOn(NormalExtensionsKt.getMainThread())
                      .subscribe(new ApiObserver<Response>() {
                          @Override
                          public void onNext(Response response) {
                            // Any non-zero code leaves the form open with the entered values.
                            if (response.getCode() == 0){
                                finish();
                            }
                          }
                      });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String username = getIntent().getStringExtra("username");
        String password = getIntent().getStringExtra("password");
        // Both extras must be non-empty; if either is missing, both fields stay blank. The remark
        // field is never prefilled.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
            mEt_account.setText(username);
            mEt_password.setText(password);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_account;
    }

    /**
     * matches() needs the whole string to fit, so the input must be exactly 11 digits; a leading +
     * or inner spaces fail. The pattern is compiled anew on every call.
     */
    public boolean isMobilesNumber(String mobiles) {
        Pattern pattern = Pattern.compile("1[3-9][0-9]{9}");
        Matcher matcher = pattern.matcher(mobiles);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
