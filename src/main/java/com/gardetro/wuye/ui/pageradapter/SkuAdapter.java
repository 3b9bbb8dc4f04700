/*
 * Binds one row per specification, showing its name in a text view and its values as tags in a
 * TagFlowLayout. Each tag is inflated from tag_item2 and displays the value's text.
 */
package com.gardetro.wuye.ui.pageradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardetro.wuye.R;
import com.gardetro.wuye.bean.GoodsSpecificationVo;
import com.gardetro.wuye.bean.SpecificationVo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SkuAdapter extends BaseQuickAdapter<SpecificationVo, BaseViewHolder> {

    public SkuAdapter(int layoutId, List<SpecificationVo> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SpecificationVo item) {
        TagFlowLayout tagLayout = helper.getView(R.id.rl_shop_section);
        TextView tvSpecName = helper.getView(R.id.tv_xueduan);
        // Limits each row's tag layout to a single selected tag.
        tagLayout.setMaxSelectCount(1);
        // The values are copied into a fresh list, and that list is what the tag adapter receives.
        List<GoodsSpecificationVo> list = new ArrayList<>();
        for (GoodsSpecificationVo vo : item.getValueList()) {
            list.add(vo);
        }
        tvSpecName.setText(item.getName());
        tagLayout.setAdapter(new TagAdapter<GoodsSpecificationVo>(list) {

            @Override
            public View getView(FlowLayout parent, int position, GoodsSpecificationVo vo) {
                // mContext is inherited from BaseQuickAdapter. Inflating against tagLayout with
                // attachToRoot false gives the tag the flow layout's params without adding it,
                // which leaves adding the view to the tag layout.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_item2, tagLayout, false);
                tv.setText(vo.getValue());
                return tv;
            }
        });
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                for (Integer integer : selectPosSet) {

                }
            }
        });
    }
}
