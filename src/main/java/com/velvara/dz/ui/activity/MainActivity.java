/*
 * Screen of test buttons that open other screens, start or cancel a file download or upload, and
 * run a pick-then-crop image flow. The generated binder attaches the handlers. Progress comes back
 * through onReponseLoading, which shows toasts at a throttled rate. The image flow is a chain of
 * two results: request code 1 returns the selected file path and launches a crop, and request code
 * 2 returns the cropped bitmap, which is saved as a JPEG in the temp-image directory.
 */
package com.velvara.dz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import butterknife.OnClick;
import butterknife.OnLongClick;

import com.velvara.dz.R;
import com.velvara.dz.utils.BitmapUtil;
import com.velvara.dz.utils.FileUtils;
import com.velvara.dz.utils.StorageUtil;

import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.BaseStatusActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class MainActivity extends BaseStatusActivity {
    /**
     * Time in milliseconds of the last progress toast. It is shared by download and upload
     * progress, so one throttle window covers both tasks.
     */
    long lastToastTime=0L;

    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.act_main;
    }

    @OnClick(R.id.act_main_string)
    void StringClick(){
        startActivity(new Intent(this, PublishDynamicActivity.class));
    }
    @OnClick(R.id.act_main_object)
    void ObjectClcik(){
    }
    @OnClick(R.id.act_main_list)
    void ListClick(){
    }

    @OnClick(R.id.act_main_download)
    void downloadClick(){
        // Registers the download through addWhiteTask, writing test.apk under the APK storage
        // directory; progress arrives in onReponseLoading as DOWNLOAD_FILE.
        addWhiteTask(mIRequest.downloadApk("http://openbox.mobilem.360.cn/index/d/sid/2490097",  FileUtils.getDirByType(StorageUtil.TYPE_APK) + File.separator + "test.apk",this));
    }

    @OnLongClick(R.id.act_main_download)
    boolean downloadLongClick(){
        // Cancels the DOWNLOAD_FILE task for this activity; returning true marks the long press as
        // handled.
        mIRequest.cancel(Tasks.DOWNLOAD_FILE,this);
        return true;
    }


    @OnClick(R.id.act_main_upload)
    void uploadClcik(){
            // 打开拍照或选择图片
        Intent intent = new Intent(MainActivity.this, MultiImageSelectorActivity.class);

        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);

        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);

        // 设置模式:单选
        intent.putExtra("select_count_mode", 0);

        // Request code 1 tells onActivityResult to read the result as the selector's path list.
        startActivityForResult(intent, 1);
    }

    @OnLongClick(R.id.act_main_upload)
    boolean uploadLongClick(){
        mIRequest.cancel(Tasks.UPLOAD_FILE,this);
        return true;
    }


    @OnClick(R.id.act_main_test_login)
    void login(){
       startActivity(new Intent(this, LoginByPhoneActivty.class));
    }



    @Override
    public void onReponseLoading(Tasks task, boolean isUpload, long totle, long current) {
        super.onReponseLoading(task, isUpload, totle, current);
        long now = System.currentTimeMillis();
        switch (task) {
            case DOWNLOAD_FILE:
                // Toasts at most once per 500 ms. Casting to float before dividing gives a
                // fractional value, e.g. 250 of 1000 bytes shows 0.25.
                if (now-lastToastTime>500) {
                    ToastUtil.debugShow(this,"download  progress:" + (float) current / totle);
                    lastToastTime=now;
                }
                break;
            case UPLOAD_FILE:
                // Upload uses a 10 ms window, so its toasts can come on almost every callback.
                if(now-lastToastTime>10) {
                    ToastUtil.debugShow(this,"upload  progress:" + (float) current / totle);
                    lastToastTime=now;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so no crop is launched and nothing is saved.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 获取返回的图片列表
                    List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    // Only the first path is used, matching the single-select mode set in
                    // uploadClcik. If that file does not exist, the chain stops here.
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        File file =  new File(mSelectPath.get(0));
                        if(file.exists()) {
                            Intent intent = new Intent("com.android.camera.action.CROP");
                            intent.setDataAndType(Uri.fromFile(file), "image/*");
                            intent.putExtra("crop", "true");
                            intent.putExtra("aspectX", 1);
                            intent.putExtra("aspectY", 1);
                            intent.putExtra("outputX", 300);
                            intent.putExtra("outputY", 300);
                            intent.putExtra("return-data", true);
                            // Asks for a 1:1 crop scaled to 300 by 300, with the bitmap returned
                            // in the result's data extra, which request code 2 handles.
                            startActivityForResult(intent, 2);
                        }
                    }
                    break;
                case 2:
                    //获取返回的剪切完成后的数据
                    Bitmap bmp = data.getParcelableExtra("data");
                    if (bmp == null && data.getData() != null) {// 有的裁剪程序只返回图片的Uri
                        try {
                            bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The file name is fixed, so each new crop overwrites the previous one.
                    String tmpPath = FileUtils.getDirByType(StorageUtil.TYPE_TEMP_IMAGE) + File.separator + "dz_tmp_img.jpg";
                    //保存图片
                    if (bmp != null) {
                        BitmapUtil.saveJpeg(bmp, tmpPath);
                    }
                    break;
            }
        }
    }
}
