/*
 * Keeps the picture list, the pager position and the counter text in step. Swipes update position,
 * and a delete shrinks the list and clamps position. The toolbar, the back key and deleting the
 * last picture all leave through back, which returns the edited list.
 */
package com.gardetro.wuye.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.ui.pageradapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Full-screen preview of the picked pictures ("img_list"), opened at "position". The shown
 * picture can be deleted; leaving returns result code 11 with the remaining "img_list".
 */
public class PlusImageActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView tvPosition;
    private ViewPagerAdapter adapter;
    /**
     * The caller must supply img_list; the list is edited in place and returned.
     */
    private ArrayList<String> imgList;
    /**
     * Index of the picture shown; each delete brings it back inside the list's range.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_activity_plus_image;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        viewPager = findViewById(R.id.vp_plus_image);
        tvPosition = findViewById(R.id.tv_plus_image_position);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.tv_plus_image_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePic();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i;
                showPosition();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        imgList = getIntent().getStringArrayListExtra("img_list");
        position = getIntent().getIntExtra("position", 0);
        adapter = new ViewPagerAdapter(this, imgList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        showPosition();
    }

    private void showPosition() {
        // Shows a one-based index; for example, position 0 of 3 pictures reads 1/3.
        tvPosition.setText((position + 1) + "/" + imgList.size());
    }

    private void deletePic() {
        // remove(int) removes by index rather than by value, because position is an int.
        imgList.remove(position);
        if (imgList.isEmpty()) {
            back();
            return;
        }
        // Deleting the final page steps back one: with 3 pictures at position 2, removal leaves 2
        // and position becomes 1. Otherwise the next picture slides into the same index.
        if (position >= imgList.size()) {
            position = imgList.size() - 1;
        }
        // Redraws the pages, then selects position again because the list shrank.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
        showPosition();
    }

    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_list", imgList);
        // The fixed code 11 is used rather than RESULT_OK, so the caller must match it.
        setResult(11, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the result is always set by back before the screen finishes.
        back();
    }
}
