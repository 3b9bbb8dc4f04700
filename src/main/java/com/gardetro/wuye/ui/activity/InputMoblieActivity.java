/*
 * Lets the user type a new mobile number and, after checking it, passes it to ProfileActivity
 * before closing. initListeners wires the back arrow, sets the title and attaches the submit
 * check. Those bound fields are used in initListeners, so they must be bound before it runs.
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
import com.gardetro.wuye.utils.Toasts;

import java.util.regex.Pattern;

public class InputMoblieActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tvtitle;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.inputmobile)
    EditText inputmobile;

    @Override
    protected void initWidgets() {
        super.initWidgets();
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

        tvtitle.setText("修改号码");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is tested, so input of only spaces counts as empty and gets the
                // empty-number toast.
                if(TextUtils.isEmpty(inputmobile.getText().toString().trim())){
                    Toasts.INSTANCE.show("手机号不能为空");
                    return;
                }

                if (!isMobilesNumber(inputmobile.getText().toString().trim())) {
                    Toasts.INSTANCE.show("手机号格式不正确");
                    return;
                }

                // Only a non-empty number that passed the pattern reaches here. It is stored
                // through ProfileActivity's companion setter rather than returned as an activity
                // result.
                ProfileActivity.Companion.setUpdatemoblie(inputmobile.getText().toString().trim());
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_moblie;
    }

    /**
     * matches() needs the whole string to fit. So "13812345678" passes, while "16612345678" or any
     * 12-digit string fails.
     */
    public boolean isMobilesNumber(String number) {
        Boolean isMobilesNumber = false;

        // 11 digits starting with 13, 15, 17 or 18
        String telRegex = "1[3578][0-9]{9}";
        if (Pattern.compile(telRegex).matcher(number).matches()) {
            isMobilesNumber = true;
        }
        return isMobilesNumber;
    }
}
