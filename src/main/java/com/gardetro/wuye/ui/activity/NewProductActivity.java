/*
 * Loads one page of new goods through UserRepository and shows it in a vertical list backed by a
 * BrandHotAdapter. initData resets page to 1 and calls getDataFromNet. That method builds a fresh
 * adapter from the whole response on the main thread and stops the refresh indicator from the
 * observer's onFinal hook. The load-more callback only advances page and stops the load-more
 * indicator.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Shows the new-goods list, titled as recommendations, in one page of up to size items.
 */
public class NewProductActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    /**
     * Page number sent with each request, starting at 1; onLoadMore increments it.
     */
    private int page = 1;
    private int size = 20;

    private BrandHotAdapter adapter;


    @Override
    protected void initListeners() {
        super.initListeners();
        refreshLayout.setOnLoadMoreListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        tvTitle.setText("为你推荐");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        super.initData();
        // Resetting to 1 means any page advanced by load-more is discarded whenever initData runs.
        page = 1;
        getDataFromNet();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_hot;
    }

    public void getDataFromNet() {

        // The first argument is passed as a constant 1, while page and size come from the fields.
        UserRepository.INSTANCE.newGoodslist(1, page, size)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<ChannelData>() {

                    @Override
                    public void onNext(@NonNull ChannelData channelData) {

                        // Each response replaces the adapter rather than appending to it, so only
                        // the latest page's data is shown.
                        adapter = new BrandHotAdapter(NewProductActivity.this,channelData,2);
                        recyclerView.setAdapter(adapter);
                        recyclerView.scrollTo(0,0);

                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // Runs after the base onFinal handling, so the refresh indicator is
                        // stopped from that hook rather than from onNext.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances page and ends the load-more indicator immediately; getDataFromNet is not called
        // here.
        page++;
        refreshLayout.finishLoadMore();

    }
}
