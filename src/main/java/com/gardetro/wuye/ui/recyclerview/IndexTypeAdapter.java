/*
 * Binds each Channel into a page item of a GVPAdapter, with an icon and a name, and routes taps by
 * the channel's navi value. A navi of 0 opens BrandHotActivity; any other value opens
 * DeviceHotActivity. Both intents carry the channelid and name extras.
 */
package com.gardetro.wuye.ui.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;
import com.gardetro.wuye.bean.Channel;
import com.gardetro.wuye.ui.activity.BrandHotActivity;
import com.gardetro.wuye.ui.activity.DeviceHotActivity;
import com.gardetro.wuye.widget.viewpage.GVPAdapter;

import java.util.List;

public class IndexTypeAdapter extends GVPAdapter<Channel> {

    /**
     * Used both for Glide loads and for starting activities from tap handlers.
     */
    Context context;

    public IndexTypeAdapter(int itemLayout, List<Channel> data,Context context) {
        super(itemLayout, data);
        this.context= context;
    }

    public void toast(String msg) {
    }

    @Override
    public void bind(View convertView, int position,final Channel data) {
        ImageView iv_img=convertView.findViewById(R.id.iv_img);
        TextView tv_name=convertView.findViewById(R.id.tv_name);
        Glide.with(context).load(data.getIcon_url()).into(iv_img);
        tv_name.setText(data.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only navi 0 goes to the brand screen, so any unexpected value falls through to
                // the device screen.
                if(data.getNavi()==0){
                    Intent intent = new Intent(context, BrandHotActivity.class);
                    intent.putExtra("channelid",data.getId());
                    intent.putExtra("name", data.getName());
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, DeviceHotActivity.class);
                    intent.putExtra("channelid",data.getId());
                    intent.putExtra("name", data.getName());
                    // Only the device screen receives the banner url, passed from the channel
                    // under the banner extra.
                    intent.putExtra("banner",data.getBannerurl());
                    context.startActivity(intent);
                }

            }
        });
    }
}
