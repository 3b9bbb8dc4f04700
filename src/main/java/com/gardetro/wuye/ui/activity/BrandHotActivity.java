/*
 * Shows the goods of one channel, taking the channel id and the title from the "channelid" and
 * "name" intent extras. initData requests the first page of 20 from goodsByChannelid. On success
 * it builds a new BrandHotAdapter from the whole ChannelData result. Load-more is switched off, so
 * page never moves past 1.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.ChannelData;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.recyclerview.BrandHotAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandHotActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int page = 1;
    private int size = 20;
    private BrandHotAdapter adapter;

    @Override
    protected void initWidgets() {
        super.initWidgets();
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        page = 1;
        Intent intent = getIntent();
        // A missing extra gives channel id 0, which is still sent; the int is boxed and then
        // turned into a string by + "", so 12 becomes "12".
        Integer channelid = intent.getIntExtra("channelid", 0);
        String name = intent.getStringExtra("name");
        tvTitle.setText(name);
        UserRepository.INSTANCE.goodsByChannelid(channelid + "", page, size)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<ChannelData>() {
                    @Override
                    public void onNext(ChannelData data) {
                        // A fresh adapter is set on each response, so the notifyDataSetChanged
                        // call after setAdapter adds no new data.
                        adapter = new BrandHotAdapter(BrandHotActivity.this,data,1);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_hot;
    }
}
