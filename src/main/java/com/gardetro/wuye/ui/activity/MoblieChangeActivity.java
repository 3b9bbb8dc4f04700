/*
 * Collects a phone number, asks the server to send a verification code to it, and then moves to
 * SendVerfiyCodeActivity with that number. A tap on the next image runs the local checks and then
 * the request. Toasts report sending and sent, and only on completion does the screen hand the
 * number on and close itself. The number is read from the field again when the next screen is
 * opened.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.regex.Pattern;

public class MoblieChangeActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tvtitle;
    @BindView(R.id.appoint_phone)
    EditText  appoint_phone;
    @BindView(R.id.appoint_next)
    ImageView appoint_next;

    @Override
    protected void initWidgets() {
        super.initWidgets();

    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // All validation and the network call start from this tap.
        appoint_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerfiyCode();
            }
        });


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvtitle.setText("修改手机号");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hui;
    }

    /**
     * 发送验证码
     *
     */
    private void sendVerfiyCode() {
        // Whitespace-only input trims to empty and is stopped here, before any request.
        if(TextUtils.isEmpty(appoint_phone.getText().toString().trim())){
            Toasts.INSTANCE.show("手机号不能为空");
            return;
        }

        // For example, "19912345678" passes this screen's pattern, even though
        // InputMoblieActivity's narrower pattern rejects it.
        if (!isMobilesNumber(appoint_phone.getText().toString().trim())) {
            Toasts.INSTANCE.show("手机号格式不正确");
            return;
        }

        UserRepository.INSTANCE.sendVerifyCode(appoint_phone.getText().toString().trim())
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        Toasts.INSTANCE.show(R.string.verify_code_sending);
                    }
                }).subscribe(new ApiObserver<Response>() {
                @Override
                public void onNext(Response s) {
                    Toasts.INSTANCE.show(R.string.verify_code_send);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    Intent intent = new Intent(MoblieChangeActivity.this, SendVerfiyCodeActivity.class);
                    // The field is read again here, so any text edited while the request ran is
                    // what gets passed. Type 2 goes along as an int extra.
                    intent.putExtra("phone", appoint_phone.getText().toString().trim());
                    intent.putExtra("type",2);
                    startActivity(intent);

                    // Finishing removes this screen from the back stack, so pressing back on the
                    // code screen skips it.
                    finish();
                }
            });


    }

    /**
     * The pattern must match the whole string: "17012345678" passes, while "12012345678" fails on
     * its second digit.
     */
    public boolean isMobilesNumber(String number) {
        Boolean isMobilesNumber = false;

        // 11 digits starting with 13 to 19
        String telRegex = "1[3-9][0-9]{9}";
        if (Pattern.compile(telRegex).matcher(number).matches()) {
            isMobilesNumber = true;
        }
        return isMobilesNumber;
    }
}
