/*
 * Shows the authorised user's portrait, nickname and signature from the local user database, and
 * handles the profile screen's buttons. Changing the portrait is a chain of two activity results.
 * The gallery picker returns a file path. onActivityResult then stores a new crop file name in
 * cropPhotoPath and starts the system crop, and the crop result decodes that file into the
 * portrait view. Logging out clears stored authorisation, opens the phone login screen and
 * finishes this one.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsCamera;
import com.velvara.dz.db.UserDBManager;
import com.velvara.dz.ui.dialog.ChoiceListDialog;
import com.velvara.dz.ui.dialog.SimpleHintDialog;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.utils.StorageUtil;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;

import custom.base.entity.User;
import custom.base.utils.ToastUtil;
import custom.frame.ui.activity.BaseSlideWithoutStatusActivity;
import custom.widgets.image.PortraitImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 我的 - 个人信息
 */
public class MyPersonalActivity extends BaseSlideWithoutStatusActivity {
    
    private UserDBManager manager;
    private User user;
    @Bind(R.id.act_my_personal_personal_portrait)
    PortraitImageView pvHeadImg;
    @Bind(R.id.act_my_personal_personal_nikename)
    TextView tvNikeName;
    @Bind(R.id.act_my_personal_personal_signature)
    TextView tvSignature;


    private Bitmap avatarBitmap;
    private String tempPhotoPath;
    private ArrayList<String> mSelectPath;
    /**
     * Set just before the crop starts and read when the crop result arrives, which links the two
     * activity results.
     */
    private String cropPhotoPath;
    
    @Override
    public int getLayoutID() {
        return R.layout.act_my_personal;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows changes made while another screen, such as the info
        // detail page, was on top.
        initUserInfo();
    }
    
    public void initUserInfo() {
        manager = new UserDBManager(this);
        user = manager.getUser();
        if(user != null) {
            pvHeadImg.displayImage(user.getHeadImage().getSmallImage());
            tvNikeName.setText(user.getNickName());
            tvSignature.setText(user.getSignature());
        }
    }
    
    @OnClick({R.id.top_bar_back, R.id.act_my_personal_personal_info,R.id.act_my_personal_join_active,R.id.act_my_personal_head_img,R.id.act_my_personal_activity,R.id.act_my_personal_dz_friends,R.id.act_my_personal_exit})
    void click(View v) {
        switch (v.getId()) {
        case R.id.top_bar_back: // 返回
            finish();
            break;
            
        case R.id.act_my_personal_head_img:// 更换头像

            List<String> list = new ArrayList<>();
            list.add("从相册选择");
            ChoiceListDialog choiceHeadImgDialog = new ChoiceListDialog(this, list);
            choiceHeadImgDialog.show();
            // The dialog offers a single entry, so the index is ignored and any choice opens the
            // gallery.
            choiceHeadImgDialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {
                
                @Override
                public void onListItemClick(int index) {
                    openPhotoGallery();
                }
            });
            
            break;
        case R.id.act_my_personal_personal_info:// 个人信息
            startActivity(new Intent(this, MyinfoDetailActivity.class));
            break;
        case R.id.act_my_personal_exit:// 退出登录
            SimpleHintDialog hintDialog = new SimpleHintDialog(this);
            hintDialog.setEnterTxt("确定");
            hintDialog.setCancleTxt("取消");
            hintDialog.setContentString("确定退出登录?");
            hintDialog.setOnEnterClickListener(new OnEnterClickListener() {
                
                @Override
                public void onEnter() {
                    // Authorisation is cleared before the login screen starts, and finish removes
                    // this screen from the back stack.
                    AuthManager.getInstance(MyPersonalActivity.this).clearAuth();
                    
                    MyPersonalActivity.this.startActivity(new Intent(MyPersonalActivity.this,
                            LoginByPhoneActivty.class));
                    MyPersonalActivity.this.finish();
                }
            });
            hintDialog.show();
            break;
        default:
            break;
        }
    }

    /**
     * 调用系统裁剪图片
     * 
     * @param uri 原图
     * @param uriCrop 裁剪结果保存位置
     */
    public void startPhotoZoom(Uri uri, Uri uriCrop) {

        // Implicit crop action. The extras ask for a square 1:1 crop, scaled to 360 by 360 pixels
        // and written as JPEG to uriCrop.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCrop);
        // No bitmap comes back in the result intent; the image is read from the output file
        // instead.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, ConstantsCamera.REQUEST_PHOTO_ZOOM);
    }

    /**
     * 打开相册
     */
    private void openPhotoGallery() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        // The picked paths come back in onActivityResult under select_result.
        startActivityForResult(intent, ConstantsCamera.REQUEST_GALLERY_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return before the superclass call at the end.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case ConstantsCamera.REQUEST_PHOTO_ZOOM:// 裁剪成功
            if (data != null) {
                // Shows the result's data URI as a toast, or the text null when there is none.
                ToastUtil.releaseShow(this, data.getData() + "");
            }
            // The image is read from cropPhotoPath, not from the intent, and only if the crop
            // wrote the file.
            if (!TxtUtil.isEmpty(cropPhotoPath)) {
                File filecrop = new File(cropPhotoPath);
                if (filecrop.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(cropPhotoPath);
                    pvHeadImg.setImageBitmap(bitmap);
                }
            }
            break;
        case ConstantsCamera.REQUEST_GALLERY_PHOTO:// 相册选择完成
            
            // Only the first selected path is used.
            mSelectPath = data.getStringArrayListExtra("select_result");
            if (mSelectPath != null && mSelectPath.size() > 0) {
                File sourFileCrop = new File(mSelectPath.get(0));
                if (sourFileCrop.exists()) {
                    Uri imageUri = Uri.fromFile(sourFileCrop);
                    // The file name carries the current time in milliseconds, as crop, then that
                    // number, then .jpg, so each crop writes a new file in the image directory.
                    String cropPath = StorageUtil.getDirByType(StorageUtil.TYPE_IMAGE) + "/crop" + System.currentTimeMillis()
                            + ".jpg";
                    cropPhotoPath = cropPath;
                    Uri imageUriCrop = Uri.parse("file://" + cropPath);
                    startPhotoZoom(imageUri, imageUriCrop);
                }
            }
            
            break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
