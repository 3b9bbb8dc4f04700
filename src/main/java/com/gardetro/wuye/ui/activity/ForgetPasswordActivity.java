/*
 * Password-reset screen: the user enters a phone number, asks for a verification code, then
 * submits phone, code and new password. initListeners only wires the two buttons, and each handler
 * validates its own inputs. Both requests go through UserRepository, run on the IO scheduler, and
 * deliver results on the main thread to an ApiObserver. Sending a code starts a countdown on the
 * send button and disables it as soon as the request is subscribed, and the observer's onFinal
 * enables it again.
 */
package com.gardetro.wuye.ui.activity;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.network.response.Response;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.utils.CountDownTimerUtils;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.Toasts;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ForgetPasswordActivity extends BaseActivity {


    @BindView(R.id.phonenumber)
    AppCompatEditText mEt_phone;

    @BindView(R.id.tvSendVerifyCode)
    AppCompatTextView mTv_send;

    @BindView(R.id.password)
    AppCompatEditText mEt_password;

    @BindView(R.id.VerifyCode)
    AppCompatEditText mEt_code;


    @BindView(R.id.sureupdate)
    AppCompatTextView mTv_update;

    @Override
    protected void initListeners() {
        super.initListeners();
        // Clicks start the handlers right away; all checks happen inside them.
        mTv_update.setOnClickListener(v -> toUpdatePwd());
        mTv_send.setOnClickListener(v -> toSendVerfiyCode());
    }

    private void toUpdatePwd() {
        // Fields are checked in the order phone, code, password, each after trimming. The first
        // empty one shows its message and returns, so at most one toast appears and no request is
        // sent.
        if (TextUtils.isEmpty(mEt_phone.getText().toString().trim())) {
            Toasts.INSTANCE.show(R.string.invalidate_phone);
            return;
        } else if (TextUtils.isEmpty(mEt_code.getText().toString().trim())) {
            Toasts.INSTANCE.show(R.string.invalidate_verfiycode);
            return;
        } else if (TextUtils.isEmpty(mEt_password.getText().toString().trim())) {
            Toasts.INSTANCE.show(R.string.invalidate_password);
            return;
        }

        // The values are trimmed again here, so leading or trailing spaces never reach the
        // request.
        UserRepository.INSTANCE.updatepwd(mEt_phone.getText().toString().trim(), mEt_code.getText().toString().trim(), mEt_password.getText().toString().trim())
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<Response>() {
                    @Override
                    public void onNext(Response response) {
                        // Only a delivered response shows success and closes the screen. This
                        // observer overrides nothing else, so errors go to ApiObserver's own
                        // handling.
                        Toasts.INSTANCE.show("修改密码成功");
                        finish();
                    }
                });
    }

    private void toSendVerfiyCode() {
        // Only the phone number is needed to ask for a code, and it is trimmed first.
        if (TextUtils.isEmpty(mEt_phone.getText().toString().trim())) {
            Toasts.INSTANCE.show(R.string.invalidate_account);
            return;
        }

        UserRepository.INSTANCE.sendVerifyCode(mEt_phone.getText().toString().trim())
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe runs when the request is subscribed, before any response
                        // arrives. The countdown (60000 ms total, ticking every 1000 ms) and the
                        // disabled button therefore start even if the request later fails.
                        CountDownTimerUtils countDownTimer = new CountDownTimerUtils(mTv_send, 60000, 1000);
                        countDownTimer.start();
                        mTv_send.setEnabled(false);
                        Toasts.INSTANCE.show(R.string.verify_code_sending);
                    }
                })
                .subscribe(new ApiObserver<Response>() {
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
                        // The button is enabled again from ApiObserver's onFinal hook, separately
                        // from the countdown started above.
                        mTv_send.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }
}
