/*
 * Handles failed request codes for the activity base classes through one static helper, dialog and
 * context that every activity shares. getInstance stores the caller's context and creates the
 * helper and dialog on first use. dealCode compares the response code with five fixed values and
 * calls showDialog on a match. showDialog clears stored auth and the saved password, then shows a
 * re-login dialog whose buttons open LoginByPhoneActivty or send the com.velvara.dzexit_user
 * broadcast.
 */
package com.velvara.dz.ui.activity.base;

import android.content.Context;
import android.content.Intent;

import com.velvara.dz.ui.activity.LoginByPhoneActivty;
import com.velvara.dz.ui.dialog.HintDialog;
import com.velvara.dz.ui.dialog.listener.OnCancelClickListener;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.auth.AuthManager;

import custom.base.data.ConstantsTokenStatus;
import custom.base.data.Global;
import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;

/**
 * Description: 请求失败码统一处理
 */

public class CodeDealHelper implements ConstantsTokenStatus {
    private static CodeDealHelper codeDealHelper;
    private static HintDialog dialog;
    /**
     * Overwritten on every getInstance call; the button listeners read it when clicked, not when
     * the dialog is built.
     */
    private static Context context;
    private String tokenErrorCode;
    private Intent intent;

    private CodeDealHelper(){
    }

    public static CodeDealHelper getInstance(Context context){
        CodeDealHelper.context = context;
        if(codeDealHelper == null){
            codeDealHelper = new CodeDealHelper();
        }
        // Created only so the non-null test in showDialog passes on first use; showDialog builds a
        // fresh dialog before it shows one.
        if(dialog == null){
            dialog = new HintDialog(context);
        }
        return codeDealHelper;
    }

    /**
     * 处理错误码，如显示登录失效对话框
     */
    public void dealCode(Tasks task, BaseResponse response){
        tokenErrorCode = response.getCode();

        // A code outside these five, or a null code, does nothing here.
        if ("10401004".equals(tokenErrorCode)
                || "10401005".equals(tokenErrorCode)
                || "10401003".equals(tokenErrorCode)
                || "10401001".equals(tokenErrorCode)
                || "10401006".equals(tokenErrorCode)) {

            showDialog();
        }
    }

    private void showDialog(){
        AuthManager.getInstance(context).clearAuth();
        PreferencesManager.getInstance(context).putString("dianzhuang_login_password","");
        // In debug mode the code is appended to the message: code 10401001 gives the expiry text,
        // then two spaces, the 错误码 label and 10401001. Otherwise nothing is appended.
        if(!Global.getInstance().isDebugMode()) {
            tokenErrorCode = "";
        }else{
            tokenErrorCode = "  错误码："+tokenErrorCode;
        }

        // While the previous dialog is still showing, no second one is built, but auth and the
        // password were already cleared above.
        if(dialog!=null&&!dialog.isShowing()) {
            dialog = new HintDialog(context);
            dialog.setContentString("您的登录信息已过期，请重新登陆"+tokenErrorCode);
            dialog.setEnsureTxt("重新登录");
            dialog.setCancelTxt("取消");
            dialog.setOnEnterClickListener(new OnEnterClickListener() {
                @Override
                public void onEnter() {
                    Intent intent = new Intent(context, LoginByPhoneActivty.class);
                    context.startActivity(intent);
                }
            });
            dialog.setOnCancelClickListener(new OnCancelClickListener() {
                @Override
                public void onCancel() {
                    context.sendBroadcast(new Intent("com.velvara.dzexit_user"));
                }
            });
            dialog.show();
        }
    }


}
