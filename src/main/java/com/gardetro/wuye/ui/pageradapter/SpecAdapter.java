/*
 * Shows one row per category specification, each with a single-choice tag cloud of its values. A
 * tag is drawn as chosen when its value's flag is set. On a selection, the choice is recorded per
 * specification id, the listener gets the "name:value" text, and every value's flag across all
 * rows is rebuilt from the recorded choices before the list is redrawn. Because choices are keyed
 * by specification id, picks in different specifications accumulate, one per specification.
 */
package com.gardetro.wuye.ui.pageradapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardetro.wuye.R;
import com.gardetro.wuye.bean.CateSpecificationValueVo;
import com.gardetro.wuye.bean.CategorySpecificationVo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SpecAdapter extends BaseQuickAdapter<CategorySpecificationVo, BaseViewHolder> {
    private List<CategorySpecificationVo> mDatas;
    /**
     * Maps specification id to chosen value id. The flag rebuild below reads only this map.
     */
    private Map<Integer,Integer> resultmap = new HashMap<>();//specificationId,id

    private Integer clickId=0;

    public interface OnTabItemClickListener {
        void onItemClick(String value);
    }

    OnTabItemClickListener mlistener;

    public void setTablistener(OnTabItemClickListener l){
        this.mlistener = l;
    }
    public SpecAdapter(int layoutId, List<CategorySpecificationVo> datas) {
        super(layoutId, datas);
        this.mDatas=datas;
    }
    /**
     * Maps specification id to the "name:value" text of the current choice, so callers can read
     * every pick.
     */
    public Map<Integer,String> result=new HashMap<>();
    @Override
    protected void convert(BaseViewHolder helper, final CategorySpecificationVo item) {
        TagFlowLayout tagLayout = helper.getView(R.id.rl_shop_section);
        TextView tvSpecName = helper.getView(R.id.tv_xueduan);
        tagLayout.setMaxSelectCount(1);
        tvSpecName.setText(item.getName());
        // Background and text colour come from the value's flag rather than the tag layout's own
        // selected state, so the look survives the full redraw.
        tagLayout.setAdapter(new TagAdapter<CateSpecificationValueVo>(item.getValueList()) {

            @Override
            public View getView(FlowLayout parent, int position, CateSpecificationValueVo vo) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_item2, tagLayout, false);
                tv.setText(vo.getValue());
                tv.setBackgroundResource(vo.isFlag() ? R.drawable.shape_spec_choice: R.drawable.shape_spec_unchoice);
                tv.setTextColor( vo.isFlag() ?  mContext.getResources().getColor(R.color.main_button_text_color) : mContext.getResources().getColor(R.color.spc_unchoice_color) );
                return tv;
            }
        });
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // With one selectable tag the set holds at most one position. An empty set, from
                // unselecting a tag, records nothing, so the earlier choice for this specification
                // stays in resultmap and is flagged again below.
                for (Integer integer : selectPosSet) {
                    String name=item.getName();
                    Integer id = item.getValueList().get(integer).getId();
                    Integer specificationId = item.getValueList().get(integer).getSpecificationId();
                    result.put(specificationId, name+":"+item.getValueList().get(integer).getValue());
                    if(mlistener!=null){
                        mlistener.onItemClick(name+":"+item.getValueList().get(integer).getValue());
                    }
                    resultmap.put(specificationId,id);
                }
                //清除所有选中 false
                for (int j = 0; j <mDatas.size() ; j++) {
                    // Clears every flag first, so that a value replaced by a new choice in the
                    // same specification loses its highlight.
                    List<CateSpecificationValueVo> valueList = mDatas.get(j).getValueList();
                    for (int i = 0; i <valueList.size() ; i++) {
                       mDatas.get(j).getValueList().get(i).setFlag(false);
                    }
                }
                //遍历 id 和 specificationId 重置为true
                for (int j = 0; j <mDatas.size() ; j++) {
                    List<CateSpecificationValueVo> valueList = mDatas.get(j).getValueList();
                    for (int i = 0; i <valueList.size() ; i++) {
                        Integer specificationId = valueList.get(i).getSpecificationId();
                        Integer id = valueList.get(i).getId();
                        Set<Map.Entry<Integer, Integer>> entries = resultmap.entrySet();
                        for (Map.Entry<Integer, Integer> entry : entries) {
                            Integer key = entry.getKey();
                            Integer value = entry.getValue();
                            // Example: with resultmap {3→12, 5→20}, only values with specification
                            // id 3 and id 12, or specification id 5 and id 20, end up flagged.
                            if (Objects.equals(key, specificationId) && Objects.equals(value, id)){
                                mDatas.get(j).getValueList().get(i).setFlag(true);
                            }
                        }
                    }

                }
                // Rebinds every row, which recreates each tag adapter so the updated flags set the
                // colours.
                notifyDataSetChanged();
            }
        });
    }
}
