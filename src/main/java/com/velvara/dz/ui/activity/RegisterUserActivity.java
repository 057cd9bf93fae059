/*
 * Registers a user with a phone number, a password and an SMS code. A code is requested first;
 * tapping register then checks the code with the server and, on success, sends the registration.
 * Results arrive in the three onResponse methods, switched on the Tasks value, and the wait dialog
 * is shown both for the code request and for the check-then-register chain. A successful code
 * request starts a 60-second Timer that posts ticks to handler, which updates the get-code label
 * on the main thread and reopens sending when time reaches zero. On success the user is stored in
 * the local database and the phone login screen opens.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.db.UserDBManager;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.TxtUtil;

import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.BaseSlideActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户注册页面
 */
public class RegisterUserActivity extends BaseSlideActivity implements View.OnClickListener {

    private static final int MAX_RESEND_TIME = 60; //最大获取验证码重新发送时间 60
    @Bind(R.id.act_register_user_phone)
    EditText etPhone;
    @Bind(R.id.act_register_user_pwd)
    EditText etPassword;
    @Bind(R.id.act_register_user_verify)
    EditText etVerify;
    @Bind(R.id.act_register_telphone_send_vcode)
    TextView tvGetVerify;
    @Bind(R.id.act_register_user_pwd_show)
    ImageView ivPwdShow;

    private String phone, verifyCode, pwd;
    private int time = 0;
    /**
     * Cleared when a code request goes out. Set true again on a failed code request or when the
     * countdown handler sees time at zero.
     */
    private boolean sendCodeAble = true; //验证码发送开关
    /**
     * Starts false to match the hidden-password input, and each tap on the eye icon flips it.
     */
    private boolean isShowPwd = false;
    private Timer timer;
    private WaitDialog dialog;
    private UserDBManager userDBManager;

    @Override
    public int getLayoutID() {
        return R.layout.act_register_user;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        userDBManager = new UserDBManager(this);
        dialog = new WaitDialog(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The eye icon goes through this activity's onClick rather than through a bound @OnClick
        // method.
        ivPwdShow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_register_user_pwd_show:
                if (isShowPwd){
                    isShowPwd = false;
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // After the input type changes, the cursor is set to the end of the text, for
                    // example after the last character of "abc123".
                    etPassword.setSelection(etPassword.length());
                    ivPwdShow.setImageResource(R.mipmap.ic_pw_invisible);
                }else{
                    isShowPwd = true;
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPassword.setSelection(etPassword.length());
                    ivPwdShow.setImageResource(R.mipmap.ic_pw_visible);
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.act_register_telphone_send_vcode)
    void getVerifyCode(){
        phone = etPhone.getText().toString();
        // Same length rule as in checking: fewer than 11 characters is rejected.
        if (TxtUtil.isEmpty(phone) || phone.length() < 11){
            ToastUtil.releaseShow(this, R.string.txt_input_right_phone);
        }else{
            if (sendCodeAble){
                sendCodeAble = false;
                // The dialog is dismissed again in onResponseSuccess or in either error callback
                // for this task.
                dialog.show();
                mIRequest.getVerifyCode(phone, this);
            }
        }
    }

    /**
     * 用户注册
     */
    @OnClick(R.id.act_register_user_register)
    void doRegister(){
        // A null dialog skips the request entirely, not just the dialog.
        if (checking() && dialog != null){
            dialog.show();
            mIRequest.checkVerifyCode(phone, verifyCode, this);
        }
    }

    private boolean checking(){
        boolean result = false;
        phone = etPhone.getText().toString();
        pwd = etPassword.getText().toString();
        verifyCode = etVerify.getText().toString();
        if (TxtUtil.isEmpty(phone) || phone.length() < 11){
            ToastUtil.releaseShow(this, R.string.txt_input_right_phone);
        }else if (TxtUtil.isEmpty(pwd) || pwd.length() < 6){
            ToastUtil.releaseShow(this, R.string.txt_input_pwd);
        }else if(TxtUtil.isEmpty(verifyCode) || verifyCode.length() != 6){
            ToastUtil.releaseShow(this, R.string.txt_input_right_verify_code);
        }else{
            result = true;
        }
        return result;
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        super.onResponseCodeError(task, response);
        String errorMsg = response.getMsg();
        // Dismissed before the switch because both the code request and the register chain show
        // the dialog.
        if (dialog != null){
            dialog.dismiss();
        }
        switch (task){
            case GET_VERIFY_CODE:
                if (TxtUtil.isEmpty(errorMsg)){
                    errorMsg = "验证码获取失败";
                }
                ToastUtil.releaseShow(this, errorMsg);
                // Reopens sending after a rejected code request. A failed check or registration
                // leaves the countdown state as it is.
                sendCodeAble = true;
                break;
            case CHECK_VERIFY_CODE:
                if (TxtUtil.isEmpty(errorMsg)){
                    errorMsg = "无法连接到服务器";
                }
                ToastUtil.releaseShow(this, errorMsg);
                break;
            case REGISTER_USER:
                if (TxtUtil.isEmpty(errorMsg)){
                    errorMsg = "无法连接到服务器";
                }
                ToastUtil.releaseShow(this, errorMsg);
                break;
        }
    }

    @Override
    public void onResponseSuccess(Tasks task,  BaseResponse response) {
        switch (task){
            case GET_VERIFY_CODE:
                if (dialog != null){
                    dialog.dismiss();
                }
                sendCodeAble = false;
                // Timer(true) runs on a daemon thread. time starts at 60, and ticks post 59 down
                // to 0. The tick after that drops below zero, resets time to 0 and cancels the
                // whole timer.
                timer = new Timer(true);
                time = MAX_RESEND_TIME;

                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        time --;
                        if (time < 0){
                            time = 0;
                            timer.cancel();
                        }else {
                            handler.sendEmptyMessage(0);
                        }
                    }
                },0, 1000);

                String code = (String)response.getData();
                ToastUtil.debugShow(this, code);
                break;

            case CHECK_VERIFY_CODE:
                // The dialog from doRegister stays open. phone and pwd come from the last checking
                // call, and the four remaining string arguments are passed empty.
                mIRequest.doRegister(phone, pwd, "","","", "", this);
                break;

            case REGISTER_USER:
                if (dialog != null){
                    dialog.dismiss();
                }
                ToastUtil.releaseShow(this, "注册成功");

                // Unlike quick login, which saves the phone, registration blanks both saved login
                // entries.
                PreferencesManager.getInstance(this).putString("dianzhuang_login_phone", "");
                PreferencesManager.getInstance(this).putString("dianzhuang_login_password", "");

                User user = (User) response.getData();
                // A null user is not written to the database, but the screen still moves on to
                // phone login.
                if (user != null){
                    userDBManager.replaceDBUser(user);
                }

                startActivity(new Intent(this, LoginByPhoneActivty.class));
                finish();
                break;

        }
    }

    @Override
    public void onResponseError(Tasks task, Exception e) {
        if (dialog != null){
            dialog.dismiss();
        }
        String errorMsg = e.getMessage();
        // An empty exception message falls back to a fixed text here. Only a failed code request
        // reopens sending.
        switch (task){
            case GET_VERIFY_CODE:
                if (TxtUtil.isEmpty(errorMsg)){
                    errorMsg = "无法连接到服务器";
                }
                ToastUtil.releaseShow(this, errorMsg);
                sendCodeAble = true;
                break;
            case CHECK_VERIFY_CODE:
            case REGISTER_USER:
                if (TxtUtil.isEmpty(errorMsg)){
                    errorMsg = "无法连接到服务器";
                }
                ToastUtil.releaseShow(this, errorMsg);
                break;
        }
    }


    /**
     * 验证码重新发送倒计时计时
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Called on the main thread for messages posted by the timer task, so the label can be
        // changed here. When time is at or below zero, the label is restored and sending reopens.
        // Otherwise the remaining seconds are appended, such as "(30)".
        @Override
        public boolean handleMessage(Message msg) {
            if (time <= 0){
                sendCodeAble = true;
                tvGetVerify.setText(R.string.txt_get_verify_code_again);
                tvGetVerify.setTextColor(getResources().getColor(R.color.app_main_color));
            }else{
                tvGetVerify.setText(getResources().getString(R.string.txt_get_verify_code_again)+"("+time+")");
                tvGetVerify.setTextColor(getResources().getColor(R.color.app_minor_btn));
            }
            return true;
        }
    });
}
