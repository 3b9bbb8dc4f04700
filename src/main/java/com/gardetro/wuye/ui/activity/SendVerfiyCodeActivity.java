/*
 * Lets the user type a verification code on an on-screen keypad and checks it with the server for
 * the phone number passed in. initData reads phone and type from the intent. The keypad listener
 * fills or deletes cells in the code view, and on the confirm key it sends phone and code to the
 * repository. When the server answers with code 0, the phone is recorded on ProfileActivity's
 * companion and the screen closes. For type 1, the mobile-change screen is also opened with the
 * same phone.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.network.response.Response;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.widget.CellEditText;
import com.gardetro.wuye.widget.Keyboard;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SendVerfiyCodeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cell_input_view)
    CellEditText mEt_code;

    @BindView(R.id.keyboard)
    Keyboard mKey_board;

    /**
     * Replaced in initData by the phone extra. getStringExtra returns null if the starter left it
     * out, and that value is what gets verified.
     */
    private String phone="";

    /**
     * Chooses what follows a successful check: 1 opens the change screen, while 2 and any other
     * value only close this one.
     */
    private int type=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_verfiycode;
    }


    @Override
    protected void initData() {
        super.initData();

        phone=getIntent().getStringExtra("phone");
        type=getIntent().getIntExtra("type",0);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // When all cells are filled, the finished content is written back into the view.
        mEt_code.setOnInputListener(new CellEditText.OnInputListener() {
            @Override
            public void onFinished(String content) {
                mEt_code.setText(content);
            }
        });

        mKey_board.setOnItemClickListener(new Keyboard.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 删除键被点击
                if (position == 9) {
                    mEt_code.delete();
                }
                // 确认键被点击：校验验证码
                else if (position == 11) {
                    // The entered digits are converted to a string and trimmed before being sent
                    // with phone. No length check is made here, so a partly filled code is still
                    // submitted.
                    UserRepository.INSTANCE.verifyCodeIsVaild(phone,mEt_code.getInputNumber().toString().trim())
                             .subscribeOn(NormalExtensionsKt.getIoThread())
                            .observeOn(NormalExtensionsKt.getMainThread())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                }
                            })
                            .subscribe(new ApiObserver<Response>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onNext(Response response) {

                                    // Only code 0 counts as success. Any other code leaves the
                                    // screen open, with nothing done in this observer.
                                    if(response.getCode()==0){
                                        ProfileActivity.Companion.setUpdatemoblie(phone);
                                        finish();
                                        if(type==1){

                                            // Opened after finish, passing the verified phone on.
                                            // finish only marks the activity to close, so
                                            // startActivity still works here.
                                            Intent intent = new Intent(SendVerfiyCodeActivity.this,MoblieChangeActivity.class);
                                            intent.putExtra("phone",phone);
                                            startActivity(intent);
                                            finish();
                                        }
                                        else if(type==2){
                                            ProfileActivity.Companion.setUpdatemoblie(phone);
                                            finish();

                                        }

                                    }
                                }


                                @Override
                                public void onFinal() {
                                    super.onFinal();
                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();

                                }
                            });




                } else {
                    // 其他按键：将按键对应的内容输入到验证码框
                    String content =  mKey_board.getKeys()[position];
                    // getKeys is indexed by the same position the keypad reports, so an ordinary
                    // key enters that key's own label into the code view.
                    mEt_code.setText(content);
                }
            }
        });
    }
}
