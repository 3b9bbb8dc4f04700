/*
 * Product search screen that builds one server query from shared fields (keyword, category, sort,
 * order, price bounds, tag keyword, page and size) and sends it through getproductlist whenever
 * one of them changes. The keyword box, the sort headers, the popup's confirm and cancel buttons
 * and load-more each update some of these fields and then call getproductlist. The paging rule is
 * that page 1 replaces the result list and any later page appends to it. Every response also
 * rebuilds the popup's single-choice tag list from the distinct keywords of all loaded goods, and
 * picking a tag only sets goodskeyword for the next request.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.bean.GoodsVo;
import com.gardetro.wuye.bean.CategoryVo;
import com.gardetro.wuye.network.response.ApiObserver;
import com.gardetro.wuye.repository.UserRepository;
import com.gardetro.wuye.ui.BaseAdapter;
import com.gardetro.wuye.ui.BaseViewHolder;
import com.gardetro.wuye.ui.pageradapter.SimpleAdapter;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves as the load-more listener for refreshLayout and as the shared click handler for the three
 * sort headers.
 */
public class SearchActivity extends BaseActivity implements OnLoadMoreListener,View.OnClickListener {
    @BindView(R.id.backll)
    LinearLayout backll;
    @BindView(R.id.sortbyzhonghe)
    RelativeLayout sortByDefault;
    @BindView(R.id.sortbyprice)
    RelativeLayout sortByPrice;
    @BindView(R.id.sortbysell)
    RelativeLayout sortBySales;
    @BindView(R.id.shaixuan)
    TextView mTv_shaixuan;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.search_recycleview)
    RecyclerView search_recycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.searchproduct)
    EditText mEt_keyword;

    /**
     * Read from the "categoryid" intent extra in initData, 0 when the extra is absent, and never
     * changed afterwards.
     */
    private  int categoryid=0;
    /**
     * Holds the search box text, updated on every edit.
     */
    private String keyword="";
    /**
     * sort and order start as id/desc, and the default header and the popup's cancel button
     * restore those values.
     */
    private String sort ="id";
    private String order = "desc";
    /**
     * page is 1-based and advances only in onLoadMore; every other trigger resets it to 1 so the
     * response replaces the list.
     */
    private int page = 1;
    private int size = 20;
    /**
     * Backs both the RecyclerView adapter and the tag rebuild, so it holds every page loaded since
     * the last reset.
     */
    private List<GoodsVo> list = new ArrayList<>();
    private SimpleAdapter simpleAdapter;
    private PopupWindow popupWindow;
    boolean flag =false;
    /**
     * Trimmed text of the popup's price inputs, copied in only when the confirm button is pressed.
     */
    private String lowprice="";
    private String highprice="";
    private EditText lowtext,hightext;
    /**
     * Keyword of the selected tag, set in the tag select listener and cleared by cancel or when
     * the selection is emptied.
     */
    private String goodskeyword="";
    /**
     * Found inside the popup layout in initPopupWindow rather than bound from the activity layout.
     */
    TagFlowLayout tagFlowLayout;
    /**
     * seenKeywords dedupes keyword strings, so datas holds one category per distinct keyword.
     */
    Set<CategoryVo> datas=new HashSet<>();
    /**
     * Replaced with a new adapter on every response, because handleCategory runs from onNext each
     * time.
     */
    private TagAdapter tagAdapter;
    Set<String> seenKeywords=new HashSet<>();
    /**
     * List view of datas used by the tag adapter and the select listener, so tag positions index
     * into this list.
     */
    private List<CategoryVo> keywordCheck=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        super.initData();
        // Must be set before the first getproductlist call so the initial query is filtered by
        // category.
        categoryid=getIntent().getIntExtra("categoryid",0);
        getproductlist();
    }

    private void getproductlist() {
        // Sends the current field values as one query, runs it on the IO scheduler and delivers
        // results on the main thread, where the list and views may be touched.
        UserRepository.INSTANCE.getSearchlist(this.keyword,
                this.categoryid,
                this.page,
                this.size,
                this.sort,
                this.order,
                this.lowprice,
                this.highprice,
                this.goodskeyword).subscribeOn(NormalExtensionsKt.getIoThread()).observeOn(NormalExtensionsKt.getMainThread()).
                subscribe(new ApiObserver<List<GoodsVo>>() {
                    @Override
                    public void onNext(List<GoodsVo> goodsVos) {
                        // Load-more is ended on every response, including page-1 reloads where it
                        // may not be running.
                        refreshLayout.finishLoadMore();
                        // With size 20, a second page of 20 items grows the list from 20 to 40
                        // entries, while any page-1 response first drops the old entries.
                        if (page==1) {
                            list.clear();
                            list.addAll(goodsVos);
                            simpleAdapter.notifyDataSetChanged();
                        } else {
                            list.addAll(goodsVos);
                            simpleAdapter.notifyDataSetChanged();
                        }
                        // Collect the distinct non-empty keywords of the loaded goods as filter tags
                        datas.clear();
                        // Tags are rebuilt from the whole accumulated list, not only the new page,
                        // so each load can add keywords and each reset can remove them.
                        keywordCheck.clear();
                        seenKeywords.clear();
                        for (int i=0;i<list.size();i++){
                            if (!TextUtils.isEmpty(list.get(i).getKeywords())) {
                                if (seenKeywords.add(list.get(i).getKeywords())){
                                    CategoryVo category=new CategoryVo();
                                    category.setKeywords(list.get(i).getKeywords());
                                    category.setIscheck(0);
                                    datas.add(category);
                                }
                            }
                        }
                        // keywordCheck takes its order from the HashSet's iteration, which need
                        // not match the order of the goods.
                        for (CategoryVo category:datas){
                            keywordCheck.add(category);
                        }
                        // The rebuilt adapter starts every tag unchecked, because each CategoryVo
                        // here was created with ischeck 0.
                        handleCategory();
                    }
                });
    }

    public void handleCategory() {
        // getView draws a tag as selected when ischeck is nonzero, so the select listener changes
        // that flag and then calls notifyDataChanged to restyle.
        tagAdapter=new TagAdapter<CategoryVo>(keywordCheck) {
            @Override
            public View getView(FlowLayout parent, int position, CategoryVo s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).
                        inflate(R.layout.tag_item2, tagFlowLayout, false);
                tv.setText(s.getKeywords());
                if (s.getIscheck() == 0) {
                    tv.setBackgroundResource(R.drawable.address_edit_button);
                    tv.setTextColor(getResources().getColor(R.color.settlement_item_text_color));
                } else {
                    tv.setBackgroundResource(R.drawable.spec_choice);
                    tv.setTextColor(getResources().getColor(R.color.main_color));
                }
                return tv;
            }

        };
        tagFlowLayout.setAdapter(tagAdapter);
        // set holds the selected positions in keywordCheck; with a max select count of 1 it has at
        // most one element.
        tagFlowLayout.setOnSelectListener(set->{
            if (popupWindow != null) {
                // All highlights and the tag keyword are cleared first so only the chosen tag
                // draws as selected and filters. An empty set leaves no tag keyword.
                for (int i = 0; i < datas.size() ; i++) {
                    // datas and keywordCheck hold the same entries, so this bound covers every
                    // index of keywordCheck.
                    keywordCheck.get(i).setIscheck(0);
                }
                goodskeyword="";
                // A redraw is needed here when nothing is selected, because the loop below, which
                // otherwise redraws, does not run.
                if (set.isEmpty()) tagAdapter.notifyDataChanged();
                for (int i:set) {
                    int id=keywordCheck.get(i).getId();
                    // Only records the keyword; goods are not refetched until the popup's confirm
                    // button calls getproductlist.
                    goodskeyword=keywordCheck.get(i).getKeywords();
                    keywordCheck.get(i).setIscheck(1);
                    tagAdapter.notifyDataChanged();
                }

            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mTv_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    // The popup position is worked out from the tapped view, using container as
                    // the measured content.
                    int[] position = calculatePopWindowPos(view, container);
                    popupWindow.showAtLocation(view, Gravity.END | Gravity.TOP, position[0], position[1]);
                }
            }
        });
        backll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sortByDefault.setOnClickListener(this);
        sortByPrice.setOnClickListener(this);
        sortBySales.setOnClickListener(this);
        // Each edit resets to page 1 and refetches, so typing a word sends one request per
        // character.
        mEt_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword =editable.toString();
                page =1;
                getproductlist();
            }
        });
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // Pull-down refresh is disabled; only load-more paging drives onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        // Must run before setMaxSelectCount, because tagFlowLayout is assigned only inside
        // initPopupWindow.
        initPopupWindow();
        // tagFlowLayout is non-null here only because initPopupWindow has just run, and the limit
        // of 1 makes the tags single-choice.
        tagFlowLayout.setMaxSelectCount(1);
        search_recycleview.setLayoutManager(new LinearLayoutManager(this));
        // bindData reads the row from list by position instead of using the passed object, so list
        // must be the same instance given to the adapter.
        simpleAdapter=new SimpleAdapter(this,list,R.layout.item_search) {
            @Override
            public void bindData(BaseViewHolder baseViewHolder, Object o, int position) {
                GoodsVo goodsVo=list.get(position);
                ImageView picture=baseViewHolder.findImageView(R.id.picurl);
                TextView name=baseViewHolder.findTextView(R.id.name);
                TextView desc=baseViewHolder.findTextView(R.id.desc);
                TextView price=baseViewHolder.findTextView(R.id.price);
                TextView orgPrice=baseViewHolder.findTextView(R.id.orgPrice);
                TextView comment=baseViewHolder.findTextView(R.id.comment);
                TextView praise=baseViewHolder.findTextView(R.id.goods);
                Glide.with(SearchActivity.this).load(goodsVo.getList_pic_url()).into(picture);
                name.setText(goodsVo.getName());
                desc.setText(goodsVo.getGoods_brief());
                // Concatenating with "" turns the numeric prices into text for setText.
                price.setText(""+goodsVo.getRetail_price());
                orgPrice.setText(""+goodsVo.getMarket_price());
                comment.setText(goodsVo.getCommentcount()+"条评论");
                praise.setText(goodsVo.getPraise()+"%好评");
            }
        };
        search_recycleview.setAdapter(simpleAdapter);
        // The product id goes out as a string extra, so the receiving screen reads
        // "extra_product_id" as a String.
        simpleAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onClick(View view, int pos) throws Exception {
                Intent intent=new Intent(SearchActivity.this,ProductActivity.class);
                intent.putExtra("extra_product_id",""+list.get(pos).getId());
                startActivity(intent);
            }
        });

    }

    private void initPopupWindow() {
        // Inflated with no parent, because the view becomes the PopupWindow's content.
        View view=View.inflate(this,R.layout.popuwindow_layout,null);
        lowtext=view.findViewById(R.id.lowvalue);
        hightext=view.findViewById(R.id.highvalue);
        // Confirm applies the price bounds along with any tag keyword already chosen, keeping the
        // current sort and search text, and reloads from page 1.
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                page=1;
                lowprice=lowtext.getText().toString().trim();
                highprice=hightext.getText().toString().trim();
                getproductlist();
            }
        });

        // Cancel restores sort, order, price bounds and tag keyword to their defaults and clears
        // the inputs, but the search text and category remain.
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                page=1;
                sort="id";
                order="desc";
                lowprice="";
                highprice="";
                goodskeyword="";
                lowtext.setText("");
                hightext.setText("");
                getproductlist();
            }
        });
        tagFlowLayout=view.findViewById(R.id.searchbycategory);

        // Created with focusable set to true, so the EditTexts inside it can take input; it is as
        // wide as its content and as tall as its parent allows.
        popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    // Places the popup below the anchor, or above it when there is not enough room below
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        // With screen height 1920, anchor top 300 and anchor height 100, the room below is 1520;
        // content 1700 tall goes above at y = 300 - 1700 = -1400, while content 1000 tall goes
        // below at y = 400. Both branches use x = screenWidth - windowWidth, e.g. 1080 - 600 =
        // 480.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // Measuring with unspecified specs gives the content's natural size, whatever its current
        // layout bounds are.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] =    screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {

            windowPos[0] =screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The status bar settings are reset, then a colour, dark icons and window fitting are
        // applied for this screen.
        ImmersionBar.with(this).reset().statusBarColor(R.color.main_button_text_color).statusBarDarkFont(true)
                .fitsSystemWindows(true).init();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only here is page advanced, so only this response path appends rather than replaces.
        page++;
        getproductlist();
    }

    @Override
    public void onClick(View v) {
        // order is shared by all three headers: after the default header sets desc, tapping price
        // switches to asc, and tapping sales next flips that asc back to desc.
        switch (v.getId()){
            case R.id.sortbyzhonghe:
                page=1;
                sort="id";
                order="desc";
                getproductlist();
                break;
            case R.id.sortbyprice:
                page=1;
                sort="retail_price";
                if ("desc".equals(order)){
                    order="asc";
                }else {
                    order="desc";
                }
                getproductlist();
                break;
            case R.id.sortbysell:
                page=1;
                sort="sellvolume";
                if ("desc".equals(order)){
                    order="asc";
                }else {
                    order="desc";
                }
                getproductlist();
                break;
        }
    }
}
