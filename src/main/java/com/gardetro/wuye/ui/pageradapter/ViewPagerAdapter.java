/*
 * Pages through a list of image strings, loading each with Glide into a zoomable PhotoView
 * inflated for that page. A page's root view is both added to the container and returned as its
 * key. isViewFromObject matches that key by identity, and destroyItem removes it.
 */
package com.gardetro.wuye.ui.pageradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.gardetro.wuye.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> imgList;
    public ViewPagerAdapter(Context context,List<String> imgList){
        this.context=context;
        this.imgList =imgList;

    }
    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view =getItemView(R.layout.view_pager_img);
        PhotoView imageView = view.findViewById(R.id.img_iv);
        Glide.with(context).load(imgList.get(position)).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    private View getItemView(int resId) {
        // With a null root, the layout's own root layout params are not applied before the view is
        // added to the container.
        return LayoutInflater.from(context).inflate(resId, null, false);
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and recreate all
     * pages, so a changed image list is reloaded.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
