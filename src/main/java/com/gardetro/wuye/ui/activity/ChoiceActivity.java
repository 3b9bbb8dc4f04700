/*
 * Lets the user pick a person or company account before registering. Either button opens
 * RegistActivity with a "role" extra, 0 for person and 1 for company, and then finishes this
 * screen so back navigation skips it.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;

/**
 * 角色选择界面---个人还是企业
 */
public class ChoiceActivity extends BaseActivity {
    @BindView(R.id.role_person)
    Button mBt_person;
    @BindView(R.id.role_company)
    Button mBt_company;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBt_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChoiceActivity.this, RegistActivity.class);
                intent.putExtra("role", 0);
                startActivity(intent);
                // Finishing after the start removes this screen from the back stack.
                finish();
            }
        });
        mBt_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChoiceActivity.this, RegistActivity.class);
                intent.putExtra("role", 1);
                startActivity(intent);
                finish();
            }
        });

    }


}
