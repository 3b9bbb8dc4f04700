/*
 * Butter Knife-style view binding for SearchActivity: the constructor finds nine views in a source
 * view and assigns them to the activity's fields, and unbind() nulls them again.
 * findRequiredViewAsType fails construction if any id is missing or has another type, and the
 * description string names the field in that error. tagFlowLayout is not bound here, because it
 * lives in the popup layout that the activity inflates itself. unbind() may run only once, since
 * it clears the target reference it checks.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetro.wuye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {

    private SearchActivity target;

    /**
     * Binds against the decor view, so the activity's content view must already be set.
     */
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * These fields must be filled before the activity's initListeners and initWidgets use them.
     */
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.sortByDefault = Utils.findRequiredViewAsType(source, R.id.sortbyzhonghe, "field 'sortByDefault'", RelativeLayout.class);
        target.sortByPrice = Utils.findRequiredViewAsType(source, R.id.sortbyprice, "field 'sortByPrice'", RelativeLayout.class);
        target.sortBySales = Utils.findRequiredViewAsType(source, R.id.sortbysell, "field 'sortBySales'", RelativeLayout.class);
        target.mTv_shaixuan = Utils.findRequiredViewAsType(source, R.id.shaixuan, "field 'mTv_shaixuan'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.search_recycleview = Utils.findRequiredViewAsType(source, R.id.search_recycleview, "field 'search_recycleview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mEt_keyword = Utils.findRequiredViewAsType(source, R.id.searchproduct, "field 'mEt_keyword'", EditText.class);
        target.backll = Utils.findRequiredViewAsType(source, R.id.backll, "field 'backll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target before the field resets means a second unbind() throws rather than
        // running again.
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's references to the views found in the constructor.
        target.sortByDefault = null;
        target.sortByPrice = null;
        target.sortBySales = null;
        target.mTv_shaixuan = null;
        target.container = null;
        target.search_recycleview = null;
        target.refreshLayout = null;
        target.mEt_keyword = null;
        target.backll = null;
    }
}
