/*
 * Registers a new account using a phone number, a verification code and a password. The send
 * button requests a code for the typed phone and starts a 60-second countdown on itself. The
 * register button checks the three fields and then the agreement box, in that order, and sends
 * them together with the role taken from the launching intent. On success the returned token, user
 * id, role and mobile are stored in UserAccountHelper, and MainActivity opens while this screen
 * closes. Two text links open UrlActivity with different guide values.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.response.LoginData;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.network.response.Response;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.helper.UserAccountHelper;
import com.gardetro.wuye.utils.CountDownTimerUtils;
import com.gardetro.wuye.utils.DialogUtils;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.Toasts;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.phonenumber)
    AppCompatEditText mEt_phone;
    @BindView(R.id.VerifyCode)
    AppCompatEditText mEt_code;
    @BindView(R.id.password)
    AppCompatEditText mEt_password;
    @BindView(R.id.tvRegist)
    AppCompatTextView mTv_regist;
    @BindView(R.id.tvSendVerifyCode)
    AppCompatTextView mTv_send;
    @BindView(R.id.aggress)
    TextView aggress;

    @BindView(R.id.xieyi)
    AppCompatCheckBox xieyi;


    @BindView(R.id.yingsi)
    TextView yingsi;

    private DialogUtils dialogUtils;
    /**
     * Read from the "role" extra in initData, with 0 as the default, and sent with the
     * registration request.
     */
    private int  role = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        mTv_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRegist();
            }
        });

        aggress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistActivity.this,UrlActivity.class);
                // UrlActivity reads the guide extra. This link passes 8 and the privacy link below
                // passes 10.
                intent.putExtra("guide",8);
                startActivity(intent);
            }
        });
        yingsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistActivity.this,UrlActivity.class);
                intent.putExtra("guide",10);
                startActivity(intent);
            }
        });
        mTv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSendVerfiyCode();
            }
        });
    }


    private void toRegist() {
        // Each field is trimmed before the check, so a field holding only spaces counts as empty.
        // The first failing check shows its message and stops. For example, with both phone and
        // code empty, only the phone message appears.
        if (TextUtils.isEmpty(mEt_phone.getText().toString().trim())) {
            Toasts.INSTANCE.show(R.string.invalidate_phone);
            return;
        }

        if (TextUtils.isEmpty(mEt_code.getText().toString().trim())) {
            Toasts.INSTANCE.show(R.string.invalidate_verfiycode);
            return;
        }

        if (TextUtils.isEmpty(mEt_password.getText().toString().trim())) {
            Toasts.INSTANCE.show(R.string.invalidate_password);
            return;
        }
        if (!xieyi.isChecked() ) {
            Toasts.INSTANCE.show("请勾选平台使用协议");
            return;
        }
        // The progress dialog shows only after every check passes, and onFinal closes it.
        dialogUtils.show();
        // The fields are trimmed again for the request. The fourth argument is always the literal
        // 0, and role comes from the intent.
        UserRepository.INSTANCE.regist(mEt_password.getText().toString().trim(),
                mEt_phone.getText().toString().trim(),mEt_code.getText().toString().trim(),0,role).subscribeOn(NormalExtensionsKt.getIoThread()).observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<LoginData>(){
                    @Override
                    public void onNext(LoginData loginData) {
                        // These reads require the response to carry both a token object and a user
                        // object.
                        UserAccountHelper.INSTANCE.setToken(loginData.getToken().getToken());
                        UserAccountHelper.INSTANCE.setUserId(loginData.getUser().getUserId());
                        UserAccountHelper.INSTANCE.setRole(loginData.getUser().getRole());
                        UserAccountHelper.INSTANCE.setAccount(loginData.getUser().getMobile());
                        Toasts.INSTANCE.show("注册成功");
                        Intent intent = new Intent(RegistActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        dialogUtils.dismiss();
                    }
                });

    }

    private void toSendVerfiyCode() {
        // Only emptiness is checked here, and the toast uses the account message rather than the
        // phone message that toRegist shows.
        if (TextUtils.isEmpty(mEt_phone.getText().toString().trim())) {
            Toasts.INSTANCE.show(R.string.invalidate_account);
            return;
        }
        UserRepository.INSTANCE.sendVerifyCode(mEt_phone.getText().toString().trim()).subscribeOn(NormalExtensionsKt.getIoThread()).observeOn(NormalExtensionsKt.getMainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mTv_send.setEnabled(false);
                        new CountDownTimerUtils(mTv_send, 60000L, 1000L).start();
                        Toasts.INSTANCE.show(R.string.verify_code_sending);
                    }
                }).subscribe(new ApiObserver<Response>(){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(Response response) {
                Toasts.INSTANCE.show(R.string.verify_code_send);
            }

            @Override
            public void onFinal() {
                super.onFinal();
                // Turns the send button back on once the request has ended.
                mTv_send.setEnabled(true);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }



    @Override
    protected void initData() {
        super.initData();
        // The dialog is created here, so toRegist relies on initData having run before any
        // register tap.
        dialogUtils =new DialogUtils(RegistActivity.this);
        role =  getIntent().getIntExtra("role",0);
    }
}
