/*
 * Shows a dynamic's attached images, each row a SyncImageView that loads the image's middle-size
 * URL with a default placeholder. It also keeps a map of string keys to Boolean flags, handed in
 * by the caller, with an add-if-absent step and a lookup.
 */
package com.velvara.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.velvara.dz.R;

import custom.base.entity.base.Images;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;
import custom.widgets.image.SyncImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述：动态配图的Adapter
 */
public class DynamicImgAdapter extends BaseRecyclerAdapter<Images> {
    /**
     * Set from the parent in onCreateViewHolder, so it stays null until the first row is created.
     */
    private Context context;
    /**
     * This is the caller's map object itself, so flags stored here are visible to the caller too.
     */
    private HashMap<String, Boolean> mMemoryCache;
    public DynamicImgAdapter(List<Images> entities, HashMap<String, Boolean> mMemoryCache) {
        super(entities);
        this.mMemoryCache = mMemoryCache;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_dynamic_image,
                parent, false);
        context = parent.getContext();
        return new ImgHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, Images entity) {
        super.onBindViewHolder(holder, position, entity);
        holder.showView(position, entity);
    }


    public class ImgHolder extends BaseViewHolder<Images>{
        @Bind(R.id.view_item_dynamic_img)
        SyncImageView sivDynamicImg;

        public ImgHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void showView(int position, Images item) {
            sivDynamicImg.displayImage(item.getMiddleImage(),R.mipmap.load_img_default);
        }
    }



    //---------------- 以下用于处理图片的内存缓存 -----------
    /**
     * 将图片的标记加入到内存缓存中，已存在时不覆盖
     */
    private void addBitmapToMemoryCache(String data, Boolean value) {
        // A key already holding a non-null value keeps it, while a key mapped to null counts as
        // absent and is overwritten.
        if (getBitmapFromMemCache(data) == null) {
            mMemoryCache.put(data, value);
        }
    }

    /**
     * 从内存缓存中取图片的标记，没有时返回null
     */
    private Boolean getBitmapFromMemCache(String data) {
        return mMemoryCache.get(data);
    }
}
