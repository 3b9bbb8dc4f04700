/*
 * Lists the categories of one channel. It reads the channel id, title and banner from the intent
 * and loads a single page with categoryByChannelid. It then hands the response, carrying the
 * intent's banner, to a new DeviceHotAdapter. The refresh layout only shows the request's
 * progress: load-more is disabled and the request runs once from initData.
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
import com.gardetro.wuye.bean.CategoryVo;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.recyclerview.DeviceHotAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceHotActivity extends BaseActivity {



    private DeviceHotAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Page number and page size sent with the request. initData resets page to 1 and neither value
     * changes afterwards, so only the first 20 entries are requested.
     */
    private int page=1;
    private int size=20;

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // Load-more is turned off because no further pages are ever requested.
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
        this.page=1;
        // A missing channel id defaults to 0, and the id is sent to the repository as a string.
        Integer channelid=getIntent().getIntExtra("channelid",0);
        String title=getIntent().getStringExtra("name");
        String banner=getIntent().getStringExtra("banner");
        tvTitle.setText(title);
        UserRepository.INSTANCE.categoryByChannelid(channelid+"",page,size)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<CategoryVo>() {
                    @Override
                    public void onNext(CategoryVo response) {
                        // The banner URL from the intent is stored in the response before the
                        // adapter is built, so the adapter reads it from the response rather than
                        // from the intent.
                        response.setBanner_url(banner);
                        // A new adapter is created for each response instead of updating an
                        // existing one.
                        adapter=new DeviceHotAdapter(DeviceHotActivity.this,response,1);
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
