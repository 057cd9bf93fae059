/*
 * Edits the stored user's nickname, signature, gender and portrait. initData loads the user from
 * the local database and fills the form, and the radio group listener keeps sex in step with the
 * checked button. Picking a portrait runs two activities in turn: a gallery selector, then a crop
 * into a file whose path is kept in cropPhotoPath, after which headImg holds the cropped bitmaps.
 * Saving either fetches an upload token, uploads headImg and then sends the profile update, or
 * sends the update at once using names taken from the stored image paths. A successful update is
 * written back to the database before the screen finishes.
 */
package com.velvara.dz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsCamera;
import com.velvara.dz.db.UserDBManager;
import com.velvara.dz.ui.activity.base.BaseDealCodeActivity;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.utils.StorageUtil;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.qiniu.OnQiNiuUploadAdapter;
import com.velvara.dz.utils.qiniu.QiNiuUpload;
import com.velvara.dz.utils.qiniu.QiniuUtils;

import custom.base.data.NormImgSize;
import custom.base.entity.NormImage;
import custom.base.entity.QiNiuResponse;
import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.Images;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.widgets.image.PortraitImageView;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class EditPersonalInfoActivity extends BaseDealCodeActivity {
    @Bind(R.id.act_edit_personal_info_nikename)
    EditText etNickName;
    @Bind(R.id.act_edit_personal_info_signature)
    EditText etSignature;
    @Bind(R.id.act_edit_personal_info_head_img)
    PortraitImageView pvHeadImg;
    @Bind(R.id.act_edit_personal_info_male_txt)
    RadioButton rbMale;
    @Bind(R.id.act_edit_personal_info_female_txt)
    RadioButton rbFemale;
    @Bind(R.id.act_edit_personal_info_group)
    RadioGroup rgRenderGroup;
    private UserDBManager manager;
    private User user;
    private String nikeName;
    private String signature;
    /**
     * Holds "1" for the male button and "0" for the female one, as set in initData and the radio
     * listener.
     */
    private String sex;
    private WaitDialog dialog;
    private ArrayList<String> mSelectPath;
    /**
     * Path of the crop output file; it is set before the crop starts and read when the crop result
     * returns.
     */
    private String cropPhotoPath;
    /**
     * Non-null only after a crop result produced bitmaps; on save it decides whether an upload
     * comes before the update, and its bitmaps are recycled in onDestroy.
     */
    private NormImage headImg = null;

    @Override
    public int getLayoutID() {
        return R.layout.act_edit_personal_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {
        dialog = new WaitDialog(this);
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        manager = new UserDBManager(this);
        // With no stored user the form stays empty and sex stays null; save then opens the login
        // screen instead of sending an update.
        user = manager.getUser();
        if (user != null) {
            etNickName.setText(user.getNickName());
            etSignature.setText(user.getSignature());
            pvHeadImg.displayImage(user.getHeadImage().getMiddleImage());
            // Comparing from the literal side means a null sex falls through to the default
            // instead of throwing.
            if ("1".equals(user.getSex())) {
                rgRenderGroup.check(rbMale.getId());
                sex = "1";
            } else if ("0".equals(user.getSex())) {
                rgRenderGroup.check(rbFemale.getId());
                sex = "0";
            } else {//如果没设置，默认设为男
                rgRenderGroup.check(rbMale.getId());
                sex = "1";
            }
        }
    }

    @Override
    public void initListener() {
        rgRenderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves sex unchanged.
                switch (checkedId) {
                    case R.id.act_edit_personal_info_male_txt:// 男
                        sex = "1";
                        break;
                    case R.id.act_edit_personal_info_female_txt:// 女
                        sex = "0";
                        break;
                }
            }
        });
    }

    @OnClick({R.id.act_edit_personal_info_save, R.id.act_edit_personal_info_head_img})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_edit_personal_info_save:
                nikeName = etNickName.getText().toString().trim();
                signature = etSignature.getText().toString().trim();
                // Only the nickname is required; an empty signature is sent as empty.
                if (TextUtils.isEmpty(nikeName)) {
                    ToastUtil.releaseShow(this, R.string.txt_setting_nikename);
                    return;
                }
                if (user == null) {// 本地没有用户时先去登录
                    startActivity(new Intent(this, LoginByPhoneActivty.class));
                    return;
                }
                // The in-memory user is changed before any request, so these edits stay on it even
                // when a later request fails, though not in the database.
                user.setNickName(nikeName);
                user.setSignature(signature);
                user.setSex(sex);
                dialog.show();
                // headImg is set only by a finished crop; the else branch uses its own local one.
                if (headImg != null) {// 修改了头像之后，保存并上传最新头像
                    // The user's image fields get the cropped image names before the token
                    // request, so the later update carries them.
                    user.setHeadImage(new Images().setBigImage(headImg.getBigImageName())
                            .setMiddleImage(headImg.getMiddleImageName())
                            .setSmallImage(headImg.getSmallImageName()));
                    dialog.setContent("上传头像中");
                    // The update waits for the token: it arrives in onResponseSuccess under
                    // QINIU_KEY, which starts the upload, and onComplete then sends the update.
                    mIRequest.getQiNiuToken(user.getToken(), this);
                } else {
                    // Without a new portrait, only the file-name part of each stored path is sent;
                    // for example a stored middle image "/a/b/m.jpg" gives "m.jpg", and an empty
                    // path leaves that name unset.
                    NormImage headImg = new NormImage();
                    if (!TxtUtil.isEmpty(user.getHeadImage().getBigImage()))
                        headImg.setBigImageName(new File(user.getHeadImage().getBigImage()).getName());
                    if (!TxtUtil.isEmpty(user.getHeadImage().getMiddleImage()))
                        headImg.setMiddleImageName(new File(user.getHeadImage().getMiddleImage()).getName());
                    if (!TxtUtil.isEmpty(user.getHeadImage().getSmallImage()))
                        headImg.setSmallImageName(new File(user.getHeadImage().getSmallImage()).getName());
                    dialog.setContent("修改中");
                    mIRequest.updateUserInfo(user, headImg,
                            EditPersonalInfoActivity.this);
                }
                break;
            case R.id.act_edit_personal_info_head_img:
                openPhotoGallery();
                break;
        }
    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        // The task tells apart the two requests this screen sends: the profile update and the
        // upload token.
        switch (task) {
            case UPDATE_USER_INFO:
                dialog.dismiss();
                ToastUtil.releaseShow(this, response.getMsg());
                // The server's values for the four edited fields overwrite the local user, which
                // then replaces the database record.
                User responseUser = (User) response.getData();
                user.setNickName(responseUser.getNickName());
                user.setSignature(responseUser.getSignature());
                user.setSex(responseUser.getSex());
                user.setHeadImage(responseUser.getHeadImage());
                manager.replaceDBUser(user);
                finish();
                break;
            case QINIU_KEY:
                // For QINIU_KEY the response data is the upload token, and the wait dialog stays
                // open through the upload.
                String token = (String) response.getData();
                QiNiuUpload qiNiuUpload = new QiNiuUpload();
                qiNiuUpload.setToken(token);
                qiNiuUpload.setOnQiNiuUploadAdapter(new OnQiNiuUploadAdapter() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int maxSize, int index, double percent) {

                    }

                    @Override
                    public void onComplete(QiNiuResponse response) {
                        super.onComplete(response);
                        dialog.setContent("修改中");
                        // headImg here is the field, meaning the cropped images just uploaded, and
                        // the user already carries their names.
                        mIRequest.updateUserInfo(user, headImg,
                                EditPersonalInfoActivity.this);
                    }

                    @Override
                    public void onFailure(String error) {
                        // On upload failure no update is sent and the dialog closes.
                        dialog.dismiss();
                        ToastUtil.releaseShow(EditPersonalInfoActivity.this, "头像上传失败");
                    }
                });
                // The upload starts only after the listener is set, so every upload callback
                // reaches it.
                qiNiuUpload.addUploadTask(headImg);
                qiNiuUpload.startUpload();
                break;

        }
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The base handling runs first, then the server message is shown, with a fixed fallback
        // text when it is empty.
        super.onResponseCodeError(task, response);
        String errorMsg = response.getMsg();
        if (TxtUtil.isEmpty(errorMsg)) {
            errorMsg = "无法连接到服务器";
        }
        ToastUtil.releaseShow(this, errorMsg);
    }

    @Override
    public void onResponseError(Tasks task, Exception e) {
        if (dialog != null) {
            dialog.dismiss();
        }
        showToast(e.getMessage());
    }

    public void startPhotoZoom(Uri uri, Uri cropUri) {
        // Asks a crop activity for a square crop scaled to the large head size, saved as JPEG at
        // cropUri; the result returns under REQUEST_PHOTO_ZOOM.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", NormImgSize.HEAD_BIG.getNormSize());
        intent.putExtra("outputY", NormImgSize.HEAD_BIG.getNormSize());
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("output", cropUri);
        // With return-data false the result holds no bitmap, so the file at cropUri, whose path is
        // in cropPhotoPath, is the only output.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, ConstantsCamera.REQUEST_PHOTO_ZOOM);
    }

    /**
     * 打开相册
     */
    private void openPhotoGallery() {
        //单选模式
        int selectedMode = 0;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("select_count_mode", selectedMode);
        // Selected paths come back under "select_result" with REQUEST_GALLERY_PHOTO.
        startActivityForResult(intent, ConstantsCamera.REQUEST_GALLERY_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK are ignored entirely, including the call to super.
        if (resultCode == Activity.RESULT_OK) {//resultCode是RESULT_OK的时候
            switch (requestCode) {
                case ConstantsCamera.REQUEST_PHOTO_ZOOM:
                    // Requires the path kept from the gallery step and a file the crop actually
                    // wrote; otherwise headImg keeps its earlier value.
                    if (resultCode == Activity.RESULT_OK && cropPhotoPath != null && !TxtUtil.isEmpty(cropPhotoPath)) {
                        if (new File(cropPhotoPath).exists()) {//验证文件是否存在
                            // Builds the image set from the crop file and shows its middle bitmap
                            // in the portrait.
                            headImg = QiniuUtils.initHeadBitmaps(cropPhotoPath, this);
                            pvHeadImg.setImageBitmap(headImg.getMiddleBitmap());
                        }
                    }
                    break;
                case ConstantsCamera.REQUEST_GALLERY_PHOTO:
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        // Only the first selected path is used.
                        File file = new File(mSelectPath.get(0));
                        if (file.exists()) {
                            //原图片路径
                            Uri uri = Uri.fromFile(file);
                            //裁剪图片存储路径
                            String cropPhotoPath = StorageUtil.getDirByType(StorageUtil.TYPE_IMAGE) + "/crop" + System.currentTimeMillis() + ".jpg";
                            // Appending the current milliseconds gives each crop its own file; the
                            // field copy is what the crop result branch reads.
                            this.cropPhotoPath = cropPhotoPath;
                            Uri cropUri = Uri.parse("file://" + cropPhotoPath);
                            startPhotoZoom(uri, cropUri);
                        }
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the cropped bitmaps only if a crop succeeded while the screen was open.
        if (headImg != null) {
            headImg.recyclerBitmaps();
        }
    }
}
