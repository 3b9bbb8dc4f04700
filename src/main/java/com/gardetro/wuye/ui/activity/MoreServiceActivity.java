/*
 * Lets the user pick specifications and fault items for one repair category, keeps a running
 * price, and passes the choices on to SubmitDeviceOrderActivity. The category id and name arrive
 * as intent extras in initData, which starts getDataFromNet. That request fills the spec list and,
 * on success, chains getFaultList, which fills the fault list. Click callbacks from the two
 * adapters write into the shared fields spec, problem, repair_price, pricetotal and namelist. The
 * confirm button reads those fields, along with the remark text and phone, to build the next
 * intent, and both the displayed and forwarded prices are repair_price plus basefee.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.CategorySpecificationVo;
import com.gardetro.wuye.bean.FaultVo;
import com.gardetro.wuye.bean.SpecificationVo;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.pageradapter.RecyclerAdapter;
import com.gardetro.wuye.ui.pageradapter.SecondaryListAdapter;
import com.gardetro.wuye.ui.pageradapter.SpecAdapter;
import com.gardetro.wuye.utils.DialogUtils;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.Toasts;
import com.gardetro.wuye.widget.AttrLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MoreServiceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.confirminfo)
    TextView mTv_comfirm;

    @BindView(R.id.category_name)
    TextView mTV_categoryname;
    @BindView(R.id.repair_price)
    TextView mTv_price;
    @BindView(R.id.remark)
    EditText mEt_remark;

    @BindView(R.id.specrecycleview)
    RecyclerView specrecyclerView;

    @BindView(R.id.problemrecycleview)
    RecyclerView problemrecyclerView;
    private DialogUtils dialogUtils;

    private List<SpecificationVo> datas = new ArrayList<>();

    /**
     * Concatenated spec values from the spec adapter; it stays empty until a spec item is clicked.
     */
    private String spec = ""; //分类
    /**
     * Copied from pricetotal after each fault click; zero blocks the confirm button.
     */
    private int repair_price = 0; //分类费用
    /**
     * Selected fault names, each followed by a comma, for example "A,B,"; it is empty when nothing
     * is selected.
     */
    private String problem=""; //问题描述
    /**
     * Read from the intent in initData and reused by getFaultList and the confirm intent; it is 0
     * when the extra is absent.
     */
    private int categoryid=0;

    /**
     * Taken from the launching intent and passed through unchanged to the next screen.
     */
    private String phone;//手机号
    /**
     * Added on top of repair_price for both the displayed price and the forwarded "price" extra.
     */
    private int basefee=199; //基础费用

    /**
     * Running total of selected fault prices, kept across fault clicks.
     */
    int pricetotal = 0;

    /**
     * Names of selected fault items in click order; one entry is added per select click.
     */
    List<String> namelist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_service;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvTitle.setText("服务分类");

        phone = getIntent().getStringExtra("phone");

        dialogUtils = new DialogUtils(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero total means no priced fault item is selected, or all of them were
                // deselected, so the user is prompted instead of moving on.
                if (repair_price == 0) {
                    Toasts.INSTANCE.show("请选择故障分类");
                } else {
                    Intent intent = new Intent(MoreServiceActivity.this, SubmitDeviceOrderActivity.class);
                    // For example, a fault total of 80 forwards 80 + 199 = 279.
                    intent.putExtra("price", repair_price+basefee);
                    intent.putExtra("categoryname", mTV_categoryname.getText().toString().trim());
                    intent.putExtra("spec", spec);
                    intent.putExtra("remark", mEt_remark.getText().toString().trim());
                    intent.putExtra("phone", phone);
                    intent.putExtra("problem", problem);
                    intent.putExtra("categoryid", categoryid);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        initRecycleView();
    }

    private void initRecycleView() {
        // The spec list uses the AttrLayout manager, which is a LinearLayoutManager subtype, while
        // the fault list below uses a plain LinearLayoutManager; both are vertical.
        LinearLayoutManager manager = new AttrLayout(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        specrecyclerView.setLayoutManager(manager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        problemrecyclerView.setLayoutManager(linearLayoutManager);


    }

    @Override
    protected void initData() {
        super.initData();
        // getFaultList reads this field rather than taking a parameter, so the fault request uses
        // whatever value is stored here.
        categoryid = getIntent().getIntExtra("categoryid", 0);
        String category_name = getIntent().getStringExtra("categoryname");
        mTV_categoryname.setText(category_name);

        //获取数据
        getDataFromNet(categoryid);


    }


    /**
     * Shows the progress dialog here; it is dismissed in getFaultList's onNext or when either
     * request fails, so it stays up across both requests.
     */
    public void getDataFromNet(Integer categoryId) {
        dialogUtils.show();
        UserRepository.INSTANCE.getSpeclistByCategoryid(categoryId)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<List<CategorySpecificationVo>>() {

                    @Override
                    public void onNext(@NonNull List<CategorySpecificationVo> list) {

                        // A new adapter is created for each response, replacing any earlier one on
                        // the spec list.
                        SpecAdapter specAdapter = new SpecAdapter(R.layout.product_items,list);
                        specrecyclerView.setAdapter(specAdapter);

                        specAdapter.setTablistener(new SpecAdapter.OnTabItemClickListener() {
                            @Override
                            public void onItemClick(String value) {
                                // On every click spec is rebuilt from all values in the adapter's
                                // result, joined with no separator, so it reflects the whole
                                // current selection rather than only the clicked value.
                                spec = TextUtils.join("", specAdapter.result.values());
                            }
                        });

                        // The fault list is requested only after the specs load successfully; if
                        // the spec request fails, no fault request is made.
                        getFaultList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissing here keeps the progress dialog from staying up after a failed
                        // spec request, since getFaultList is never reached.
                        dialogUtils.dismiss();
                        super.onError(e);
                    }



                });
    }


    public void getFaultList() {
        UserRepository.INSTANCE.getFaultList(categoryid)
                .subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .subscribe(new ApiObserver<List<FaultVo>>() {

                    @Override
                    public void onError(Throwable e) {
                        dialogUtils.dismiss();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(@NonNull List<FaultVo> faultVoList) {
                        dialogUtils.dismiss();

                        // Each top-level fault is wrapped with its sub-faults, and a null sublist
                        // becomes an empty list, so every group passed to the adapter has a
                        // non-null child list.
                        List<SecondaryListAdapter.DataTree> oneList = new ArrayList<>();
                        for (int i = 0; i < faultVoList.size(); i++){
                            FaultVo faultVo = faultVoList.get(i);
                            if (faultVo.getSublist() == null){
                                oneList.add(new SecondaryListAdapter.DataTree(faultVo,new ArrayList<FaultVo>()));
                            }else {
                                oneList.add(new SecondaryListAdapter.DataTree(faultVo,faultVo.getSublist()));
                            }


                        }

                        RecyclerAdapter recyclerAdapter = new RecyclerAdapter(MoreServiceActivity.this);
                        recyclerAdapter.setData(oneList);
                        problemrecyclerView.setAdapter(recyclerAdapter);

                        recyclerAdapter.setOnProblemListener(new RecyclerAdapter.ProblemItemClickLister() {
                            @Override
                            public void itemclick(int flag, int pricenum, String itemname) {

                                // flag 1 means the item was selected; any other value is treated
                                // as deselected.
                                if (flag == 1){ //选中
                                    // For example, selecting items priced 50 and then 30 gives
                                    // pricetotal 80 and namelist [A, B].
                                    pricetotal = pricetotal +pricenum;
                                    namelist.add(itemname);

                                }else{

                                    // A deselect is applied only if it would not push the total
                                    // below zero; with a total of 30 and pricenum 50, both the
                                    // total and the names stay unchanged.
                                    if (pricetotal-pricenum>=0){
                                        pricetotal = pricetotal - pricenum;
                                        // Every entry equal to itemname is removed, not just one,
                                        // so all duplicates of a name go with a single deselect.
                                        Iterator<String> iter = namelist.iterator();
                                        while(iter.hasNext()){
                                            String name = iter.next();
                                            if(itemname.equals(name))

                                                iter.remove();
                                        }

                                    }


                                }
                                // Rebuilt from scratch after each click: namelist [A, B] yields
                                // "A,B," with a trailing comma, and an empty list yields "".
                                String probleminfo ="";
                                for (int i=0;i<namelist.size();i++){
                                    probleminfo = probleminfo +namelist.get(i)+",";
                                }
                                problem = probleminfo;
                                repair_price = pricetotal;
                                // With pricetotal 80 the label shows ￥279; with nothing selected
                                // it shows ￥199.
                                mTv_price.setText("￥"+(repair_price+basefee));
                            }
                        });


                    }


                });
    }



}
