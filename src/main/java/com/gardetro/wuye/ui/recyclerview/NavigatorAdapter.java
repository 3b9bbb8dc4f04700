/*
 * Supplies page-indicator titles for a MagicIndicator CommonNavigator over a channel list shown
 * ten per page. Each title is a custom item_indicator layout whose background switches between the
 * select and unselect drawables as the navigator reports selection changes. No separate indicator
 * is supplied, so the title backgrounds are the only selection cue.
 */
package com.gardetro.wuye.ui.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.bean.Channel;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class NavigatorAdapter extends CommonNavigatorAdapter {
    private List<Channel> datas;

    public NavigatorAdapter(List<Channel> list) {
        datas = list;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        if (datas == null) {
            return 0;
        }
        // Ceiling division by ten. For example, 23 channels give 23/10 = 2 with remainder 3, so 3
        // pages; 20 give exactly 2; 0 give 0.
        int dataCount = datas.size()/10;
        int i = datas.size()%10;
        if(i>0){
            dataCount+=1;
        }
        return dataCount;
    }

    @Override
    public IPagerTitleView getTitleView(Context context,int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // 加载自定义布局文件
        View customLayout = View.inflate(context, R.layout.item_indicator, null);
        final TextView textView = customLayout.findViewById(R.id.indictor);
        // Each title starts with the selected background until the navigator calls onDeselected
        // for it.
        textView.setBackground(context.getResources().getDrawable(R.drawable.indictory_select));

        // The custom layout becomes the title's whole content, and the listener below swaps its
        // background on each selection change.
        commonPagerTitleView.setContentView(customLayout);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {

                textView.setBackground(context.getResources().getDrawable(R.drawable.indictory_select));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.indictor_unselect));
            }

            // Left empty, so the background changes only at onSelected and onDeselected, with no
            // gradual transition while swiping.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });

        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null supplies no indicator view.
        return null;
    }
}
