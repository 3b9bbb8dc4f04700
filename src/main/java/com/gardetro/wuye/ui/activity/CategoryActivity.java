/*
 * Shows a two-pane category browser: a vertical list of top-level categories on the left, a
 * three-column grid of the selected category's subcategories on the right, and a banner image.
 * initRecyclerView loads the first list and wires both panes. Tapping a left item, or any edit in
 * the search box, fetches a new list that replaces the right adapter. mData is updated together
 * with each right adapter, because openBooking reads the tapped subcategory by position from mData
 * and opens MoreServiceActivity with it and the phone passed to this screen.
 */
package com.gardetro.wuye.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.CategoryVo;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.pageradapter.HomeAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;

import java.util.List;

/**
 * 分类界面
 */
public class CategoryActivity extends BaseActivity {
    /**
     * Category id sent with every search request; nothing in this class changes it from 0.
     */
    private int categoryid = 0;
    /**
     * Index of the left item tapped most recently.
     */
    private int leftposition = 0;
    @BindView(R.id.firstrecyclerView)
    RecyclerView firstrecyclerView;
    @BindView(R.id.showrecyclerView)
    RecyclerView showrecyclerView;
    /**
     * Shares its list with the first response, so the check flags set through either reference are
     * the same objects.
     */
    private List<CategoryVo> leftdata;  //左边列表
    /**
     * Must hold the same list as the current right adapter, since openBooking indexes it by the
     * tapped position.
     */
    private List<CategoryVo> mData;     //右边列表
    /**
     * Set on every right adapter: MoreServiceActivity receives the tapped subcategory's id and
     * name from the shown list, plus the phone that was passed through.
     */
    private final BaseAdapter.onItemClickListener openBooking = new BaseAdapter.onItemClickListener() {
        @Override
        public void onClick(View view, int position) throws Exception {
            Intent intent = new Intent(CategoryActivity.this, MoreServiceActivity.class);
            intent.putExtra("categoryid", mData.get(position).getId());
            intent.putExtra("categoryname", mData.get(position).getName());
            intent.putExtra("phone", phone);

            startActivity(intent);
        }
    };
    /**
     * Replaced by a new instance on each successful load, search or left tap, rather than updated
     * in place.
     */
    HomeAdapter myRighterAdapter;
    @BindView(R.id.slideimage)
    ImageView slideimage;
    @BindView(R.id.et_search)
    EditText mEt_search;

    /**
     * Starts as "" and is overwritten in initData; openBooking reads it at tap time, so a tap
     * forwards whatever value it holds then.
     */
    private String phone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // The empty string asks for the unfiltered top-level list.
        initRecyclerView("");
    }

    @Override
    protected void initData() {
        super.initData();
        // getStringExtra returns null when the extra is missing, so phone can become null here.
        phone = getIntent().getStringExtra("phone");


    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Only afterTextChanged does work; the other two callbacks are empty.
        mEt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including deleting the last character, sends its own request with the
                // full current text, and every non-empty response replaces the right pane when it
                // arrives.
                String str = s.toString();
                UserRepository.INSTANCE.getCategorylist(
                        categoryid,
                        1,
                        str
                ).subscribeOn(NormalExtensionsKt.getIoThread())
                        .observeOn(NormalExtensionsKt.getMainThread())
                        .subscribe(
                                new ApiObserver<CategoryVo>() {
                                    @Override
                                    public void onNext(CategoryVo response) {
                                        // A null or empty result leaves the right pane as it is.
                                        if (response.categoryList != null && response.categoryList.size() > 0) {
                                            myRighterAdapter = new HomeAdapter(CategoryActivity.this, response.categoryList, 2);
                                            showrecyclerView.setAdapter(myRighterAdapter);
                                            mData = response.categoryList;
                                            myRighterAdapter.setOnItemClickListener(openBooking);
                                        }
                                    }
                                }
                        );
            }
        });
    }

    /**
     * Fetches the list for categoryid filtered by content and builds both panes from it. The first
     * top-level item is marked selected, and its subcategories fill the grid. Only this request is
     * tied to the screen's lifetime through AutoDispose with the scope provider.
     */
    private void initRecyclerView(String content) {
        UserRepository.INSTANCE.getCategorylist(categoryid, 1, content).
                subscribeOn(NormalExtensionsKt.getIoThread())
                .observeOn(NormalExtensionsKt.getMainThread())
                .as(AutoDispose.<CategoryVo>autoDisposable(getScopeProvider()))
                .subscribe(
                        new ApiObserver<CategoryVo>() {
                            @Override
                            public void onNext(CategoryVo response) {
                                // The response is read without a size check, so it is expected to
                                // hold at least one category.
                                leftdata = response.categoryList;
                                //初始状态
                                response.categoryList.get(0).setIscheck(1);
                                //创建适配器
                                final HomeAdapter myleftAdapter = new HomeAdapter(CategoryActivity.this, leftdata, 1);
                                //创建适配器
                                myRighterAdapter = new HomeAdapter(CategoryActivity.this, response.categoryList.get(0).getSubCategoryList(), 2);
                                mData = response.categoryList.get(0).getSubCategoryList();
                                // The banner comes from the response's current category, not from
                                // the first list item, and loads before the bound-view check
                                // below.
                                Glide.with(CategoryActivity.this).load(response.getCurrentCategory().getBanner_url()).into(slideimage);
                                // Layouts and adapters are wired only while the view is bound.
                                // A response that comes after the screen is destroyed is dropped.
                                if (showrecyclerView != null) {

                                    //布局荣器
                                    LinearLayoutManager linearManager = new LinearLayoutManager(CategoryActivity.this);
                                    // Three columns per row; seven subcategories fill rows of 3, 3
                                    // and 1.
                                    GridLayoutManager gridManager = new GridLayoutManager(CategoryActivity.this, 3);
                                    gridManager.setOrientation(GridLayoutManager.VERTICAL);
                                    linearManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    firstrecyclerView.setLayoutManager(linearManager);
                                    showrecyclerView.setLayoutManager(gridManager);
                                    firstrecyclerView.setAdapter(myleftAdapter);
                                    showrecyclerView.setAdapter(myRighterAdapter);
                                    // Every new right adapter needs this listener set again, as
                                    // each is a fresh instance.
                                    myRighterAdapter.setOnItemClickListener(openBooking);
                                    //设置点击侦听
                                    myleftAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
                                        @Override
                                        public void onClick(View view, final int position) throws Exception {
                                            leftposition = position;
                                            // Clears every check flag and then sets the tapped
                                            // one, so exactly one left item stays selected.
                                            // Tapping index 2 of 5 leaves only item 2 checked, and
                                            // notifyDataSetChanged redraws the list.
                                            for (int i = 0; i < leftdata.size(); i++) {
                                                leftdata.get(i).setIscheck(0);
                                            }
                                            leftdata.get(position).setIscheck(1);
                                            myleftAdapter.notifyDataSetChanged();
                                            // Here response is the outer first-load response,
                                            // whose list is the same as leftdata, so position maps
                                            // to the tapped category's id. Inside the observer
                                            // below, the name refers to the new response.
                                            UserRepository.INSTANCE.getCategorylist(response.getCategoryList().get(position).getId(), 1, "")
                                                    .subscribeOn(NormalExtensionsKt.getIoThread())
                                                    .observeOn(NormalExtensionsKt.getMainThread())
                                                    .subscribe(
                                                            new ApiObserver<CategoryVo>() {
                                                                @Override
                                                                public void onNext(CategoryVo response) {
                                                                    // Same rule as the search: a null or empty result
                                                                    // keeps the previous right adapter and its list.
                                                                    if (response.categoryList != null && response.categoryList.size() > 0) {
                                                                        myRighterAdapter = new HomeAdapter(CategoryActivity.this, response.categoryList, 2);
                                                                        showrecyclerView.setAdapter(myRighterAdapter);
                                                                        mData = response.categoryList;
                                                                    }
                                                                    // Runs even when the list was empty, so it sets the
                                                                    // listener again on the adapter already shown.
                                                                    myRighterAdapter.setOnItemClickListener(openBooking);

                                                                }
                                                            }
                                                    );

                                        }
                                    });
                                }
                            }
                        }
                );
    }


    /**
     * Spins the given view once around its horizontal axis, from 0 to 360 degrees, with the
     * animator's default duration.
     */
    public void doAnimation(View mView) {
        ObjectAnimator rotateXAnimation = ObjectAnimator.ofFloat(mView, "rotationX", 0.0f, 360.0f);
        rotateXAnimation.start();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();

        // reset clears earlier bar settings before the color, dark status-bar icons and window
        // fitting are applied by init.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.main_toolbar_text_color)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

    }
}
