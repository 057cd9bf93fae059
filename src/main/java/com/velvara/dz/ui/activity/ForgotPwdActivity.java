/*
 * Runs the first step of password recovery: checking that a phone number is registered, requesting
 * a code with a resend countdown, and checking the entered code. getVerifyCode starts a chain in
 * which a CHECK_PHONE_EXISTS success sends GET_VERIFY_CODE. That success starts a one-second timer
 * that lowers time and posts to handler, which redraws the get-code label on the main thread.
 * sendCodeAble is the shared gate that blocks new code requests while a chain or countdown is
 * running. goNext sends CHECK_VERIFY_CODE, and on success the phone and code are handed on to the
 * reset screen.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.utils.TxtUtil;

import custom.base.entity.base.BaseResponse;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.BaseSlideActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ForgotPwdActivity extends BaseSlideActivity {

    @Bind(R.id.act_forgot_pwd_phone)
    EditText etPhone;
    @Bind(R.id.act_forgot_pwd_verify)
    EditText etVerify;
    @Bind(R.id.act_forgot_pwd_get_verify)
    TextView tvGetVerify;
    /**
     * Replaced on each successful code request; the timer cancels itself once time drops below
     * zero.
     */
    private Timer timer;
    /**
     * Seconds left in the resend countdown; the timer thread writes it and handler reads it on the
     * main thread.
     */
    private int time = 0;
    private static final int MAX_RESEND_TIME = 60; //发送验证码间隔时间
    private String phone, verifyCode;
    /**
     * Cleared when a code request chain starts. It is set again by a failed phone check, a failed
     * code send, or handler seeing the countdown reach zero.
     */
    private boolean sendCodeAble = true;
    /**
     * 定时器回调
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Trace from time = 60: the ticks post 59, 58 … 1, which show the label with a count
            // in the minor colour. Then 0 shows the plain label in the main colour and reopens the
            // gate.
            if (time <= 0){
                sendCodeAble = true;
                tvGetVerify.setText(R.string.txt_get_verify_code_again);
                tvGetVerify.setTextColor(getResources().getColor(R.color.app_main_color));
            }else{
                tvGetVerify.setText(getResources().getString(R.string.txt_get_verify_code_again) + "(" + time + ")");
                tvGetVerify.setTextColor(getResources().getColor(R.color.app_minor_btn));
            }
            return true;
        }
    });

    @Override
    public int getLayoutID() {
        return R.layout.act_forgot_password;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @OnClick(R.id.act_forgot_pwd_get_verify)
    void getVerifyCode(){
        phone = etPhone.getText().toString();
        // Any text of 11 or more characters passes; the characters themselves are not checked.
        if(TxtUtil.isEmpty(phone) || phone.length() < 11){
            ToastUtil.releaseShow(ForgotPwdActivity.this, R.string.txt_input_right_phone);
        }else{
            // Taps while the gate is closed are dropped silently, with no toast.
            if(sendCodeAble){
                sendCodeAble = false;
                mIRequest.checkPhoneExists(phone, this);
            }
        }
    }

    @OnClick(R.id.act_forgot_pwd_next)
    void goNext(){
        phone = etPhone.getText().toString();
        if(TxtUtil.isEmpty(phone) || phone.length() < 11){
            ToastUtil.releaseShow(ForgotPwdActivity.this, R.string.txt_input_right_phone);
        }else{
            verifyCode = etVerify.getText().toString();
            // The code must have at least 6 characters before it is sent for checking.
            if(TxtUtil.isEmpty(verifyCode) || verifyCode.length() < 6){
                ToastUtil.releaseShow(ForgotPwdActivity.this, R.string.txt_input_right_verify_code);
            }else{
                mIRequest.checkVerifyCode(phone, verifyCode, this);
            }
        }
    }

    @Override
    public void onResponseCodeError(Tasks tasks, BaseResponse response) {
        // The base class handling runs first; the toast and gate reset follow.
        super.onResponseCodeError(tasks, response);
        String errorMsg = response.getMsg();
        switch (tasks){
            case CHECK_PHONE_EXISTS:
                // Falls back to a fixed message when the server gives none.
                if(TxtUtil.isEmpty(errorMsg)){
                    errorMsg = "无法连接到服务器";
                }
                ToastUtil.releaseShow(ForgotPwdActivity.this, errorMsg);
                // Reopens the gate so the user can try another number after a failed phone check.
                sendCodeAble = true;
                break;
            case GET_VERIFY_CODE:
            case CHECK_VERIFY_CODE:
                if(TxtUtil.isEmpty(errorMsg)){
                    errorMsg = "无法连接到服务器";
                }
                ToastUtil.releaseShow(ForgotPwdActivity.this, errorMsg);
                // A failed code check leaves the gate alone, so a running countdown keeps blocking
                // resends.
                if(tasks == Tasks.GET_VERIFY_CODE){
                    sendCodeAble = true;
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(Tasks tasks, BaseResponse response) {
        switch (tasks){
            case CHECK_PHONE_EXISTS:
                // Continues the chain, using the phone stored by getVerifyCode.
                mIRequest.getVerifyCode(phone, this);
                break;
            case GET_VERIFY_CODE:
                sendCodeAble = false;
                // Passing true makes the timer thread a daemon, so it does not keep the process
                // alive.
                timer = new Timer(true);
                time = MAX_RESEND_TIME;
                // A delay of 0 and a period of 1000 ms make the first tick run at once, so the
                // label changes straight away.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        time --;
                        if (time < 0){
                            time = 0;
                            timer.cancel();
                        }else{
                            handler.sendEmptyMessage(0);
                        }
                    }
                }, 0, 1000);
                // The cast expects the response data to be a String; any other type throws here.
                String code = (String) response.getData();
                ToastUtil.debugShow(ForgotPwdActivity.this, code);
                break;
            case CHECK_VERIFY_CODE:
                // The extra keys "verifyCode" and "phone" must match what ForgotResetPwdActivity
                // reads. Calling finish removes this screen, so going back does not return here.
                Intent intent = new Intent(ForgotPwdActivity.this, ForgotResetPwdActivity.class);
                intent.putExtra("verifyCode", verifyCode);
                intent.putExtra("phone", phone);
                startActivity(intent);
                finish();
                break;
        }
    }
}
