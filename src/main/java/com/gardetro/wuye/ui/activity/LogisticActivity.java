/*
 * Shows the tracking steps of a shipment in a list, or an empty-state view when the screen was
 * opened without the needed identifiers. initWidgets creates an adapter over the list field.
 * initData reads two intent extras and starts the request. The response replaces the list contents
 * and refreshes the adapter. The adapter and the response callback share the same list object, so
 * it is changed in place and never reassigned.
 */
package com.gardetro.wuye.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.LogisticData;
import com.gardetro.wuye.bean.LogisticVo;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseViewHolder;
import com.gardetro.wuye.ui.pageradapter.SimpleAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.uber.autodispose.AutoDispose;

import java.util.ArrayList;
import java.util.List;

public class LogisticActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty)
    TextView empty;
    /**
     * Declared with a raw type so it can hold the anonymous SimpleAdapter subclass. It is created
     * in initWidgets and used by the response callback.
     */
    SimpleAdapter simpleAdapter = null;
    private String code = "", name = "", logisticCode = "";
    /**
     * Backing list handed to the adapter. Assigning a new list object instead of changing its
     * contents would leave the adapter showing the old one.
     */
    private List<LogisticVo> list = new ArrayList<>();

    @Override
    protected void initWidgets() {
        super.initWidgets();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        simpleAdapter = new SimpleAdapter<LogisticVo>(this, list, R.layout.item_logistic_list) {
            @Override
            public void bindData(BaseViewHolder holder, LogisticVo vo, int position) {

                TextView tv_title = holder.findTextView(R.id.title);
                TextView content = holder.findTextView(R.id.content);

                // Each row shows a step's accept time as its heading and the station text below
                // it.
                tv_title.setText(vo.getAcceptTime());
                content.setText(vo.getAcceptStation());
            }
        };
        recyclerView.setAdapter(simpleAdapter);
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
        tvTitle.setText("物流详情");

    }

    @Override
    protected void initData() {
        super.initData();

        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string. So if
        // either value is missing, the empty view shows and no request is made.
        code = getIntent().getStringExtra("code");
        logisticCode = getIntent().getStringExtra("logisticCode");
        if(TextUtils.isEmpty(code) || TextUtils.isEmpty(logisticCode)){
            empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set both ways, so the list shows only when a request is made.
        empty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        getLogistic(code,logisticCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistic;
    }

    private void getLogistic(String code,String logisticCode) {
        // The request runs on the IO thread and results arrive on the main thread, where the
        // adapter may be touched; it is disposed when the screen is destroyed.
        UserRepository.INSTANCE.getLogistic(code,logisticCode)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .as(AutoDispose.<LogisticData>autoDisposable(getScopeProvider()))
                .subscribe(new ApiObserver<LogisticData>() {
                    @Override
                    public void onNext(LogisticData logisticData) {
                        // Clearing and then calling addAll keeps the same list instance the
                        // adapter holds. notifyDataSetChanged then redraws all rows, so a second
                        // response replaces the rows rather than appending to them.
                        List<LogisticVo> data = logisticData.getTraces();
                        list.clear();
                        list.addAll(data);
                        simpleAdapter.notifyDataSetChanged();
                    }
                });
    }
}
