/*
 * Shows a total fee for the current user, lists the accounts from getAccountlist, and lets a
 * role-1 user submit the gathered order numbers for payment review. initData starts two
 * independent requests: getFeelist fills the total and ordersnlist, and the account request builds
 * the list adapter. ordersnlist is shared between that fetch and confirmpay, so pressing the
 * button before the fee result arrives sends nothing. Tapping the own-account row opens
 * FeeDetailActivity with no user id, and tapping an account row opens it with that account's id.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.FeeResultVo;
import com.gardetro.wuye.bean.OrderVo;
import com.gardetro.wuye.bean.User;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.network.response.Response;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.helper.UserAccountHelper;
import com.gardetro.wuye.ui.pageradapter.FeeCategoryAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.Toasts;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FeeCategoryListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.myaccount)
    LinearLayout myaccount;
    @BindView(R.id.zizhanghao)
    TextView zizhanghao;
    @BindView(R.id.tv_button2)
    AppCompatTextView tvButton2;
    @BindView(R.id.total_fee)
    TextView total_fee;
    /**
     * Order numbers taken from the fee result; confirmpay reads them to build its request.
     */
    private List<String> ordersnlist=new ArrayList<>();

    @Override
    protected void initWidgets() {
        super.initWidgets();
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
        tvTitle.setText("费用明细");
        myaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toIntent = new Intent(FeeCategoryListActivity.this, FeeDetailActivity.class);
                startActivity(toIntent);
            }
        });
        tvButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmpay();
            }
        });
    }
    private void confirmpay(){
        // With no orders gathered, no request is sent and no message is shown.
        if(ordersnlist.size()==0){
            return;
        }
        // Puts a comma after each number. For example, ["A","B"] becomes "A,B,", trailing comma
        // included.
        StringBuilder ordersns=new StringBuilder();
        for(int i=0;i<ordersnlist.size();i++){
            ordersns.append(ordersnlist.get(i));
            ordersns.append(",");
        }
        UserRepository.INSTANCE.checkCompanyPayOrder(ordersns.toString())
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<Response>() {
                    @Override
                    public void onNext(Response response) {
                        // Only success shows a toast; any failure is left to ApiObserver's own
                        // handling.
                        Toasts.INSTANCE.show("付款审核已提交");
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        getFeelist(UserAccountHelper.INSTANCE.getUserId());
        // The submit button shows only for role 1; every other role hides it.
        tvButton2.setVisibility(UserAccountHelper.INSTANCE.getRole()==1? View.VISIBLE : View.GONE);

        UserRepository.INSTANCE.getAccountlist()
        .subscribeOn(NormalExtensionsKt.getIoThread())
        .observeOn(NormalExtensionsKt.getMainThread())
        .subscribe(new ApiObserver<List<User>>() {
            @Override
            public void onNext(List<User> users) {
                // A null or empty list hides the sub-account label and returns before any adapter
                // is set.
                if(users!=null&&users.size()!=0){
                    zizhanghao.setVisibility(View.VISIBLE);
                }else {
                    zizhanghao.setVisibility(View.GONE);
                    return;
                }
                FeeCategoryAdapter adapter = new FeeCategoryAdapter(FeeCategoryListActivity.this, users);
                recyclerView.setLayoutManager(new LinearLayoutManager(FeeCategoryListActivity.this));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
                    @Override
                    public void onClick(View v, int position) throws Exception {
                        Intent toIntent = new Intent(FeeCategoryListActivity.this, FeeDetailActivity.class);
                        // users is captured from this response, so position indexes the same list
                        // the adapter was built from.
                        toIntent.putExtra("userid",users.get(position).getUserId());
                        startActivity(toIntent);
                    }
                });
            }
        });

    }
    private void getFeelist(String userId) {
        // Always asks for page 1 with 20 rows. The order numbers come from vo.getAll(), while
        // FeeDetailActivity reads getDatas().
        UserRepository.INSTANCE.getFeelist(1,20, userId)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<FeeResultVo>() {
                    @Override
                    public void onNext(FeeResultVo vo) {
                        List<OrderVo> list = vo.getAll();
                        BigDecimal money = vo.getMoney();
                        // The BigDecimal is appended in its string form, so 12.50 appears as 12.50
                        // after the currency prefix.
                        total_fee.setText("总费用:￥"+money);
                        if(list!=null&&list.size()>0){
                            // Appends to ordersnlist without clearing it, so each response adds
                            // its numbers to those already held.
                            for(OrderVo item:list){
                                ordersnlist.add(item.getOrder_sn());
                            }
                        }
                    }
                });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feecategory;
    }
}
