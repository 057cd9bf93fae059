/*
 * Pages through large images passed in the intent, one page per image, starting at the given
 * index. The adapter builds a new image view whenever the pager asks for a page and removes it
 * when the page is dropped. Only pages the pager keeps alive hold views.
 */
package com.velvara.dz.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.dz.R;

import java.util.ArrayList;

import custom.base.entity.base.Images;
import custom.frame.ui.activity.BaseStatusActivity;
import custom.widgets.image.SyncImageView;

/**
 * 功能描述：图片查看页面，每张图片的大图一页，从传入的位置开始显示
 */
public class ImageViewerActivity extends BaseStatusActivity {

    public static final String IMAGES_KEY = "images";

    public static final String INDEX_KEY = "index";

    @Override
    public int getLayoutID() {
        return R.layout.act_image_viewer;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The list is read from IMAGES_KEY and is expected to be present; the page count follows
        // its size.
        final ArrayList<Images> images = (ArrayList<Images>) getIntent().getSerializableExtra(IMAGES_KEY);
        ViewPager viewPager = findViewById(R.id.act_image_viewer_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SyncImageView imageView = new SyncImageView(ImageViewerActivity.this);
                // Shows the placeholder until the big image has loaded.
                imageView.displayImage(images.get(position).getBigImage(), R.mipmap.icon_loading_img_rect_default);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // INDEX_KEY defaults to 0, and the pager clamps an index past the end to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra(INDEX_KEY, 0));
    }
}
