/*
 * Lets the authorised user change their password. The submit handler checks the three inputs in a
 * fixed order and, when a user is loaded, sends the update request with this activity as the
 * callback. On success it clears the stored login password, finishes two profile screens through
 * AppManager, opens the phone login screen and finishes itself. On either error path it closes the
 * wait dialog and shows a message. The user is read again in onResume, so it reflects the current
 * authorised user each time the screen returns.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.ui.activity.base.BaseDealCodeActivity;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;

import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.utils.ToastUtil;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.AppManager;

public class EditPassWordActivity extends BaseDealCodeActivity {
    @Bind(R.id.act_edit_pwd_old)
    EditText etOldPwd;
    @Bind(R.id.act_edit_pwd_new)
    EditText etNewPwd;
    @Bind(R.id.act_edit_pwd_confirm)
    EditText etConfirmPwd;
    private AppManager appManager;
    private PreferencesManager preferencesManager;
    private WaitDialog dialog;
    private String oldPwd;
    private String newPwd;
    private String confirmPwd;
    private User user;

    @Override
    public int getLayoutID() {
        return R.layout.act_edit_pwd;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        user = AuthManager.getInstance(this).getAuthorisedUser();
    }

    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {
        appManager = AppManager.getInstance();
        preferencesManager = PreferencesManager.getInstance(this);
        dialog = new WaitDialog(this);
    }

    @OnClick(R.id.act_edit_pwd_submit)
    void onClick() {
        // Each value is trimmed before checking, so "  abc  " counts as 3 characters, and checks
        // stop at the first failure with a toast.
        oldPwd = etOldPwd.getText().toString().trim();
        if (TxtUtil.isEmpty(oldPwd)) {
            ToastUtil.releaseShow(this, "旧密码不能为空");
            return;
        }
        // Both the old and the new password need at least 6 characters after trimming; for example
        // "12345" is rejected here.
        if (oldPwd.length() < 6) {
            ToastUtil.releaseShow(this, R.string.txt_input_pwd);
            return;
        }
        newPwd = etNewPwd.getText().toString().trim();
        // An empty new password and a short one share a single message.
        if (TxtUtil.isEmpty(newPwd) || newPwd.length() < 6) {
            ToastUtil.releaseShow(this, R.string.txt_input_new_pwd);
            return;
        }
        confirmPwd = etConfirmPwd.getText().toString().trim();
        if (TxtUtil.isEmpty(confirmPwd)) {
            ToastUtil.releaseShow(this, "确认密码不能为空");
            return;
        }
        // Compared after trimming, so "abc123 " and "abc123" count as a match.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtil.releaseShow(this, R.string.txt_input_new_pwd_diffrent);
            return;
        }
        // With no authorised user loaded, the click ends here with no request and no message.
        if (user != null) {
            // Whichever of the three response callbacks fires closes this dialog.
            dialog.show();
            mIRequest.updatePassWord(user.getUserId(), oldPwd, newPwd, confirmPwd, user.getToken(), EditPassWordActivity.this);
        }
    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        dialog.dismiss();
        //清空本地保存的登录密码
        PreferencesManager.getInstance(this).putString("dianzhuang_login_password", "");
        Intent intent = new Intent(this, LoginByPhoneActivty.class);
        if (appManager != null) {
            // The class names are built from getPackageName(), so they match only activities under
            // the application package's ui.activity path.
            appManager.finishActivityByClassName(getPackageName() + ".ui.activity.MyPersonalActivity", getPackageName() + ".ui.activity.MyinfoDetailActivity");
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The base handling runs first, then the server message is shown, with a fixed fallback
        // text when that message is empty.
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
}
