/*
 * Lists recommended goods in pages of 20, using load-more paging. initData resets to page 1 and
 * fetches, and each load-more advances the page and fetches again. All fetched goods collect in
 * one list. Page 1 builds a new BrandHotAdapter over it, and later pages append to the list and
 * ask the adapter to redraw row 1. The page field is shared by the request and its response, so
 * onNext sees whatever value page holds when the answer arrives.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.ChannelData;
import com.gardetro.wuye.bean.Product;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.recyclerview.BrandHotAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    private BrandHotAdapter adapter;
    /**
     * A 1-based page counter. initData resets it and onLoadMore increments it.
     */
    private int page = 1;
    private int size = 20;
    /**
     * The one list that gathers every fetched page. It is handed to the adapter through the
     * response object when page 1 arrives.
     */
    private final List<Product> goods = new ArrayList<>();

    @Override
    protected void initListeners() {
        super.initListeners();
        refreshLayout.setOnLoadMoreListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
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
    protected int getLayoutId() {
        return R.layout.activity_brand_hot;
    }


    @Override
    protected void initData() {
        super.initData();
        page = 1;
        getDataFromNet();
    }

    public void getDataFromNet(){

        // page and size are read here when the request is built, and page is read again in onNext
        // to decide between rebuilding and appending.
        UserRepository.INSTANCE.goodsRecommendlist(1,page,size).subscribeOn(NormalExtensionsKt.getIoThread()).observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<ChannelData>(){
                    @Override
                    public void onNext(ChannelData channelData) {
                        // Page 1 starts the goods list again; a later page is appended to it
                        // and only redraws the goods row.
                        if (page == 1) goods.clear();
                        if (channelData.getGoodsList() != null) goods.addAll(channelData.getGoodsList());
                        // With size 20, page 2 lifts the list from up to 20 items to up to 40
                        // before the redraw. A null adapter falls through and is built here
                        // instead.
                        if (page > 1 && adapter != null) {
                            adapter.notifyItemChanged(1);
                            return;
                        }
                        // Otherwise a new adapter is built over the list, and the view jumps back
                        // to the top.
                        channelData.setGoodsList(goods);
                        adapter = new BrandHotAdapter(RecommendActivity.this,channelData,2);
                        recyclerView.setAdapter(adapter);
                        recyclerView.scrollTo(0,0);
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // Stops the pull-refresh indicator once the request has finished.
                        refreshLayout.finishRefresh();
                    }
                });
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
            // Advances the counter, fetches that page and ends the load-more animation.
            page ++;
            getDataFromNet();
            // The load-more indicator is stopped as soon as the request starts, not when its
            // answer comes in.
            refreshLayout.finishLoadMore();
    }
}
