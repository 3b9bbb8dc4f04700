/*
 * Shows the account list from UserRepository in a vertical RecyclerView. The add button opens
 * AddAccountActivity empty, and tapping a row opens it with that account's username and password
 * as extras. initData sets up the layout manager and loads the list. onResume loads it again, so
 * the list is fetched once more each time the screen comes back, for example after
 * AddAccountActivity finishes. Each load runs on the IO scheduler, delivers on the main thread and
 * is tied to the activity's scope through AutoDispose.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.User;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.pageradapter.AccountListAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.uber.autodispose.AutoDispose;

import java.util.List;

public class AccountManagerActivity extends BaseActivity {
    @BindView(R.id.back)
    RelativeLayout mback;
    @BindView(R.id.add_account)
    TextView mTv_account;
    @BindView(R.id.account_recycleview)
    RecyclerView mRecycleview;

    @Override
    protected void initListeners() {
        super.initListeners();
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountManagerActivity.this,AddAccountActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Vertical is already LinearLayoutManager's default, so the setOrientation call only
        // restates it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(linearLayoutManager);
        getDataFromNet();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    /**
     * Each response builds a new AccountListAdapter on the received list and sets it, so rows from
     * earlier loads are replaced, never merged.
     */
    private void getDataFromNet(){
        UserRepository.INSTANCE.getAccountlist()
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .as(AutoDispose.<List<User>>autoDisposable(getScopeProvider()))
                .subscribe(new ApiObserver<List<User>>() {
                    @Override
                    public void onNext(List<User> users) {
                            AccountListAdapter adapter = new AccountListAdapter(AccountManagerActivity.this, users);
                            mRecycleview.setAdapter(adapter);
                            //子条目的点击事件
                            adapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
                                @Override
                                public void onClick(View v, int pos) throws Exception {
                                    // pos indexes the same users list this adapter was built from,
                                    // so the tapped row maps to the matching User for as long as
                                    // this adapter is the one set.
                                    User user = users.get(pos);
                                    Intent intent = new Intent(AccountManagerActivity.this, AddAccountActivity.class);
                                    intent.putExtra("username",user.getUsername());
                                    intent.putExtra("password",user.getPassword());
                                    startActivity(intent);
                                }
                            });

                    }
                });
    }

    /**
     * Refetching here makes an account added in AddAccountActivity show up when this screen
     * resumes, without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDataFromNet();
    }

}
