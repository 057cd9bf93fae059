/*
 * Final step of password recovery: reads the phone and the checked code passed in by the previous
 * screen. It then validates a new password typed twice and sends all four values to reset the
 * password. On success it blanks the stored login password and opens the phone login screen. Any
 * failure closes the wait dialog and shows a message.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.TxtUtil;

import custom.base.entity.base.BaseResponse;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.BaseSlideActivity;

public class ForgotResetPwdActivity extends BaseSlideActivity {

    @Bind(R.id.act_forgot_reset_pwd)
    EditText etNewPwd;
    @Bind(R.id.act_forgot_reset_pwd_again)
    EditText etNewPwdAgain;
    /**
     * Trimmed input values, set in resetPwd just before they are checked and sent.
     */
    private String newPwd, newPwdAgain;
    private WaitDialog dialog;
    private Intent intent;
    private String verifyCode, phone;

    @Override
    public int getLayoutID() {
        return R.layout.act_forgot_reset_password;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        // One dialog is created here and reused for every submit.
        dialog = new WaitDialog(ForgotResetPwdActivity.this);
        intent = getIntent();
        // If the extras are absent, verifyCode and phone stay null and are sent as null.
        if(null != intent){
            verifyCode = intent.getStringExtra("verifyCode");
            phone = intent.getStringExtra("phone");
        }
    }

    @OnClick(R.id.act_forgot_reset_pwd_commit)
    void resetPwd(){
        newPwd = etNewPwd.getText().toString().trim();
        // Length is checked after trimming: "  abc12  " becomes "abc12", which has 5 characters
        // and is rejected.
        if(TxtUtil.isEmpty(newPwd) || newPwd.length() < 6){
            ToastUtil.releaseShow(ForgotResetPwdActivity.this, R.string.txt_input_new_pwd);
            return;
        }
        newPwdAgain = etNewPwdAgain.getText().toString().trim();
        // Runs only after the first value passes, so a match also means the second value has at
        // least 6 characters.
        if(!newPwd.equals(newPwdAgain)){
            ToastUtil.releaseShow(ForgotResetPwdActivity.this, R.string.txt_input_new_pwd_diffrent);
            return;
        }
        dialog.show();
        mIRequest.resetPassword(verifyCode, phone, newPwd, newPwdAgain, this);
    }

    @Override
    public void onResponseCodeError(Tasks tasks, BaseResponse response) {
        if(null != dialog)
            dialog.dismiss();
        super.onResponseCodeError(tasks, response);
        String errorMsg = response.getMsg();
        if(TxtUtil.isEmpty(errorMsg)){
            errorMsg = "无法连接到服务器";
        }
        ToastUtil.releaseShow(ForgotResetPwdActivity.this, errorMsg);
    }

    @Override
    public void onResponseSuccess(Tasks tasks, BaseResponse response) {
        dialog.dismiss();
        // Overwrites the saved value under this key with an empty string before the user is sent
        // to log in again.
        PreferencesManager.getInstance(ForgotResetPwdActivity.this).putString("dianzhuang_login_password", "");
        Intent intent = new Intent(ForgotResetPwdActivity.this, LoginByPhoneActivty.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResponseError(Tasks tasks, Exception exception) {
        if(null != dialog)
            dialog.dismiss();
        // Shows the exception's own message as the toast text.
        showToast(exception.getMessage());
    }
}
