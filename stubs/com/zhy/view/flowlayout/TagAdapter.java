// Stand-in for FlowLayout (com.zhy.view.flowlayout.TagAdapter): gives a TagFlowLayout one view per item.
// notifyDataChanged() makes the layout build its tag views again from the adapter.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.onAdapterDataChanged();
        }
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
