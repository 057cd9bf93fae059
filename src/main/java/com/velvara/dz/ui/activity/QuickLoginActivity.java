/*
 * Runs SMS-code login. The user asks for a code for a phone number, then submits the number and
 * the code; the server checks the code before a second request performs the login. Requests go
 * through mIRequest with the activity as callback, and each outcome arrives in onResponseSuccess,
 * onResponseCodeError or onResponseError, switched on the Tasks value. A successful code request
 * starts a 60-second Timer whose ticks are passed to handler, so the button label changes on the
 * main thread; sendCodeAble and time are shared between these paths. The wait dialog stays up from
 * the login tap until the login chain succeeds or fails.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;

import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.BaseSlideActivity;

import java.util.Timer;
import java.util.TimerTask;

public class QuickLoginActivity extends BaseSlideActivity {

    private static final int MAX_RESEND_TIME = 60; //最大获取验证码重新发送时间 60
    @Bind(R.id.act_quick_login_phone)
    EditText etPhone;
    @Bind(R.id.act_quick_login_verify)
    EditText etVerify;
    @Bind(R.id.act_quick_login_get_verify)
    TextView tvGetVerify;

    private Timer timer;
    private WaitDialog dialog;
    private String phone, verifyCode;
    private int time = 0;
    /**
     * Cleared as soon as a code request goes out, so repeated taps send nothing. Set true again on
     * a failed code request or when the countdown reaches zero; a wrong code leaves it as it is.
     */
    private boolean sendCodeAble = true; //验证码发送开关
    private String jpushRegId;

    @Override
    public int getLayoutID() {
        return R.layout.act_quick_login;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {
        // The push registration id is read once here and sent with the login request in
        // onResponseSuccess.
        jpushRegId = AuthManager.getJPushRegisterID(this);
        dialog = new WaitDialog(this);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.act_quick_login_get_verify)
    void getVerifyCode(){
        phone = etPhone.getText().toString();
        // Only the length is checked. Fewer than 11 characters is rejected, so a 10-character
        // entry shows the hint while 11 or more characters pass.
        if (TxtUtil.isEmpty(phone) || phone.length() < 11){
            ToastUtil.releaseShow(this, R.string.txt_input_right_phone);
        }else{
            if (sendCodeAble){
                sendCodeAble = false;
                // No dialog is shown for this request, unlike the login path.
                mIRequest.getVerifyCode(phone, this);
            }
        }
    }

    /**
     * 验证码登录
     */
    @OnClick(R.id.act_quick_login_verify_login)
    void doQuickLogin(){
        // checking re-reads both fields into phone and verifyCode, and the later login request
        // reuses them once the check succeeds.
        if (checking()){
            dialog.show();
            mIRequest.checkVerifyCode(phone, verifyCode, this);
        }
    }

    private boolean checking(){
        boolean result = false;
        phone = etPhone.getText().toString();
        verifyCode = etVerify.getText().toString();
        if (TxtUtil.isEmpty(phone) || phone.length() < 11){
            ToastUtil.releaseShow(this, R.string.txt_input_right_phone);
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
        switch (task){
            case GET_VERIFY_CODE:
                if (TxtUtil.isEmpty(errorMsg)){
                    // An empty server message is replaced with a fixed fallback text before the
                    // toast, here and in the other two cases.
                    errorMsg = "无法连接到服务器";
                }
                ToastUtil.releaseShow(this, errorMsg);
                // Reopens sending after a rejected code request. Failures of CHECK_VERIFY_CODE and
                // QUICK_LOGIN leave the flag alone.
                sendCodeAble = true;
                break;

            case CHECK_VERIFY_CODE:
                if (dialog != null){
                    dialog.dismiss();
                }
                if (TxtUtil.isEmpty(errorMsg)){
                    errorMsg = "无法连接到服务器";
                }
                ToastUtil.releaseShow(this, errorMsg);
                break;

            case QUICK_LOGIN:
                if (dialog != null){
                    dialog.dismiss();
                }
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
                sendCodeAble = false;
                // The timer runs on a daemon thread. Each successful code request cancels the last
                // one and creates a new one, which onDestroy cancels.
                if (timer != null){
                    timer.cancel();
                }
                timer = new Timer(true);
                // Trace: time starts at 60 and the first run comes at once, so ticks post 59, 58
                // and so on down to 0, one per second. The tick that posts 0 lets handler reopen
                // sending, and the next tick drops below zero, resets time to 0 and stops.
                time = MAX_RESEND_TIME;

                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        time --;
                        if (time < 0){
                            time = 0;
                            // This cancels only the task. The Timer thread is ended by the next
                            // successful code request or by onDestroy.
                            cancel();
                        }else {
                            handler.sendEmptyMessage(0);
                        }
                    }
                },0, 1000);

                String code = (String)response.getData();
                ToastUtil.debugShow(this, code);
                break;
            case CHECK_VERIFY_CODE:
                // Second step of the login chain. The dialog shown in doQuickLogin stays open, and
                // the same phone and code are sent with the push id.
                mIRequest.doQuickLogin(phone, verifyCode, jpushRegId, this);
                break;
            case QUICK_LOGIN:
                if (dialog != null){
                    dialog.dismiss();
                }
                ToastUtil.releaseShow(this, "登录成功！");

                // The phone is saved and the stored password is blanked, because this login path
                // has no password to store.
                PreferencesManager.getInstance(this).putString("dianzhuang_login_phone", phone);
                PreferencesManager.getInstance(this).putString("dianzhuang_login_password", "");

                User user = (User) response.getData();
                AuthManager.getInstance(this).addAuthUser(user);

                Intent intent = new Intent(this, MainTabActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainTabActivity and removes the
                // activities above it. finish then drops this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;

        }
    }

    @Override
    public void onResponseError(Tasks task, Exception e) {
        if (dialog != null){
            dialog.dismiss();
        }
        // Only a failed code request reopens sending. A failed check or login keeps whatever state
        // the countdown left.
        if (task == Tasks.GET_VERIFY_CODE){
            sendCodeAble = true;
        }
        showToast(e.getMessage());
    }

    /**
     * 验证码重新发送倒计时计时
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Runs on the thread that created the activity, so the TextView can be changed here while
        // the timer thread only posts empty messages. At time 0 the label reverts to the main
        // colour and sending reopens. Otherwise the label shows the remaining seconds, such as
        // "(42)", in the minor button colour.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no more ticks are posted to the handler after the activity
        // is gone.
        if (timer != null){
            timer.cancel();
        }
    }
}
