/*
 * Lists appointment orders in one of two modes chosen by the "type" intent extra. With 0,
 * getAppointlist shows current appointments in a single load. With any other value,
 * getAppointhistory shows history in pages of 20, with load-more enabled. Both modes change the
 * one list the SimpleAdapter was built on and then call notifyDataSetChanged. Rows in the two
 * receipt states show a code label that opens ErCodeActivity with type 0 or 1 and the order
 * number. initData reads type, so initWidgets must set it first.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.OrderStatus;
import com.gardetro.wuye.bean.OrderVo;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.BaseViewHolder;
import com.gardetro.wuye.ui.pageradapter.SimpleAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AppointListActivity extends BaseActivity  implements OnLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.appoint_list)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.pager_empty)
    ConstraintLayout pagerEmpty;
    private SimpleAdapter simpleAdapter;
    /**
     * Backing list shared with simpleAdapter; loaders change it in place and notify, instead of
     * building a new adapter.
     */
    List<OrderVo> list = new ArrayList<>();
    /**
     * Current history page, counted from 1; onLoadMore raises it before the request and onError
     * rolls it back.
     */
    private int page = 1;
    private int size = 20;
    /**
     * 0 selects current appointments, any other value selects history; it is read from the intent
     * in initWidgets.
     */
    private int type = 0 ;

    @Override
    protected void initWidgets() {
        super.initWidgets();
        type = getIntent().getIntExtra("type", 0);
        // Pull-to-refresh stays off in both modes; only history mode gets load-more, with this
        // activity as the listener.
        smartRefreshLayout.setEnableRefresh(false);
        if (type == 0){
            smartRefreshLayout.setEnableLoadMore(false);
        }else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setOnLoadMoreListener(this);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTv_title.setText(type == 0?"我的预约":"预约历史");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        simpleAdapter = new SimpleAdapter<OrderVo>(this, list, R.layout.item_appoint_list) {
            @Override
            public void bindData(final BaseViewHolder holder, final OrderVo item, int position) {
                TextView phone = holder.findTextView(R.id.phone);
                TextView companyName = holder.findTextView(R.id.company_name);
                TextView time = holder.findTextView(R.id.time);
                TextView address = holder.findTextView(R.id.address);
                TextView codeName = holder.findTextView(R.id.codename);
                // The code label shows only for the two receipt states, with the same mapping as
                // the click handler below (UN_RECEIPT gives ErCodeActivity type 0, UNDO_RECEIVE
                // gives type 1); every other state hides it.
                if (item.getOrder_status() == OrderStatus.UN_RECEIPT){
                    codeName.setVisibility(View.VISIBLE);
                    codeName.setText("核销码");
                }else if (item.getOrder_status() == OrderStatus.UNDO_RECEIVE){
                    codeName.setVisibility(View.VISIBLE);
                    codeName.setText("验收码");
                }else {
                    codeName.setVisibility(View.GONE);
                }
                // Null fields become empty strings, so a recycled row never keeps text from the
                // order it showed before.
                phone.setText(item.getRepairmobile() == null ? "" : item.getRepairmobile());
                companyName.setText(item.getRealname() == null ? "" : item.getRealname());
                time.setText(item.getConverttime() == null ? "" : item.getConverttime());
                address.setText(item.getAddress() == null ? "" : item.getAddress());
                // The listener is set again on each bind so it captures this row's item; the
                // status is read again at click time, and states other than the two receipt states
                // do nothing.
                codeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer orderStatus = item.getOrder_status();
                        if (orderStatus == OrderStatus.UN_RECEIPT){
                            Intent intent = new Intent(AppointListActivity.this, ErCodeActivity.class);
                            intent.putExtra("type",0);
                            intent.putExtra("ordersn",item.getOrder_sn());
                            startActivity(intent);
                        }else if (orderStatus == OrderStatus.UNDO_RECEIVE){
                            Intent intent = new Intent(AppointListActivity.this, ErCodeActivity.class);
                            intent.putExtra("type",1);
                            intent.putExtra("ordersn",item.getOrder_sn());
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(simpleAdapter);
        //子条目的点击事件
        simpleAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onClick(View v, int pos) throws Exception {
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initData() {
        super.initData();
        if (type == 0){
            getAppointlist();
        }else {
            getAppointhistory();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint;
    }

    private void getAppointhistory() {
        UserRepository.INSTANCE.getAppointhistory(page,size)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .as(AutoDispose.<List<OrderVo>>autoDisposable(getScopeProvider()))
                .subscribe(new ApiObserver<List<OrderVo>>() {
                    @Override
                    public void onNext(List<OrderVo> orderVos) {
                        // Stops the load-more indicator before the list changes, whether or not
                        // this page had rows.
                        smartRefreshLayout.finishLoadMore();
                        // Page 1 replaces the list and later pages append. For example, two full
                        // pages of 20 give 40 rows, and a third page returning 5 makes 45. An
                        // empty later page leaves the list as it was.
                        if (page == 1){
                            list.clear();
                            list.addAll(orderVos);
                            simpleAdapter.notifyDataSetChanged();
                        }else {
                            list.addAll(orderVos);
                            simpleAdapter.notifyDataSetChanged();
                        }
                        // The empty view follows the whole list, not just this page, so an empty
                        // page 2 keeps the existing rows showing.
                        if (list.size() == 0) {
                            pagerEmpty.setVisibility(View.VISIBLE);
                        }else {
                            pagerEmpty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        smartRefreshLayout.finishLoadMore();
                        // Undoes the increment made in onLoadMore, so the next load-more asks for
                        // the same page again; page 1 is never lowered.
                        if (page > 1) page--;
                        super.onError(e);
                    }
                });
    }

    /**
     * Single request with no paging: page and size are not sent, and pagerEmpty is never changed
     * in this mode.
     */
    private void getAppointlist() {
        UserRepository.INSTANCE.getAppointlist()
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .as(AutoDispose.<List<OrderVo>>autoDisposable(getScopeProvider()))
                .subscribe(new ApiObserver<List<OrderVo>>() {
                    @Override
                    public void onNext(List<OrderVo> orderVos) {
                        list.clear();
                        list.addAll(orderVos);
                        simpleAdapter.notifyDataSetChanged();
                    }
                });
    }



    /**
     * Reached only in history mode, since the listener is registered only there. page is raised
     * before the request so getAppointhistory asks for the next one; for example, from 1 it
     * requests page 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getAppointhistory();
    }

    /**
     * After teardown, empties the shared list and calls cleanData on the adapter built over it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        list.clear();
        simpleAdapter.cleanData();
    }
}
