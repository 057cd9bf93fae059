/*
 * Background service that starts the push stack and answers two events with system-level dialogs.
 * On creation it hands the application context to PushAnalysis, starts JPush, and registers for
 * the ordered order broadcast, offering a prompt that opens the order screen. checkoutToken sends
 * a token for checking with this service as callback: success stores the returned user, and five
 * error codes clear the login and prompt a fresh sign-in.
 */
package com.velvara.dz.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.velvara.dz.push.analysis.PushAnalysis;
import com.velvara.dz.push.domain.OrderDto;
import com.velvara.dz.ui.activity.LoginByPhoneActivty;
import com.velvara.dz.ui.activity.MyOrderInfoActivity;
import com.velvara.dz.ui.dialog.HintDialog;
import com.velvara.dz.ui.dialog.listener.OnCancelClickListener;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.auth.AuthManager;

import cn.jpush.android.api.JPushInterface;
import custom.base.data.ConstantsTokenStatus;
import custom.base.data.Global;
import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;
import custom.frame.service.BaseService;

/**
 * 后台服务
 */
public class DZService extends BaseService implements ConstantsTokenStatus {
    
    private String tokenErrorCode;
    /**
     * Shared by the order and re-login prompts, so whichever is showing blocks the other; it must
     * be non-null, which initData ensures, or neither prompt appears.
     */
    private HintDialog dialog;
    /**
     * Latest order payload, overwritten by each broadcast and read when the pay button is tapped,
     * so the button opens the newest order.
     */
    private OrderDto orderDto;
    
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new DZBinder();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void initClass() {
        PushAnalysis.getInstance().init(getApplicationContext());
        JPushInterface.init(getApplicationContext());
    }
    
    @Override
    public void initData() {
        dialog = new HintDialog(getApplicationContext());
        IntentFilter filter = new IntentFilter();
        // Priority 100 puts this receiver ahead of lower-priority receivers of the ordered order
        // broadcast; it never aborts it, so they still receive it.
        filter.setPriority(100);
        filter.addAction("com.velvara.dzorder_callback");//订单有序广播
        getBaseContext().registerReceiver(bookingChargingReceiver, filter);
    }
    
    @Override
    public void initListener() {
        super.initListener();
    }
    
    /**
     * 广播接收者，接收订单有序广播
     */
    private BroadcastReceiver bookingChargingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.velvara.dzorder_callback":
                    orderDto = (OrderDto) intent.getSerializableExtra("data");
                    doOrderCallBack();
                    break;
            }
        }
    };
    
    /**
     * 订单异步回调
     */
    private void doOrderCallBack() {
        User user = AuthManager.getInstance(getBaseContext()).getAuthorisedUser();
        // Prompts only for a logged-in user and only when no dialog is showing; otherwise the
        // order is stored but no prompt appears.
        if (dialog != null && !dialog.isShowing() && user != null) {
            //创建Dialog对象
            dialog = new HintDialog(getApplicationContext());
            dialog.setContentString("您有一笔新订单");
            dialog.setEnsureTxt("去支付");
            dialog.setCancelTxt("稍后");
            //添加type类型
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.setOnEnterClickListener(new OnEnterClickListener() {
                @Override
                public void onEnter() {
                    Intent intent = new Intent(getBaseContext(), MyOrderInfoActivity.class);
                    if (orderDto != null) {
                        intent.putExtra("order_dto", orderDto);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }
    
    /**
     * 校验token
     */
    public void checkoutToken(String token, String jpushRegId) {
        // Passing this routes the result to onResponseSuccess or onResponseCodeError below.
        mIRequest.doCheckOutToken(token, jpushRegId, this);
    }
    
    private void showDialog(String errorCode) {
        // Login state and the stored password are wiped before the dialog check, so they are
        // cleared even when another dialog is already showing.
        AuthManager.getInstance(getBaseContext()).clearAuth();
        PreferencesManager.getInstance(getBaseContext()).putString("dianzhuang_login_password", "");
        String errorCodeStr = "";
        if (Global.getInstance().isDebugMode()) {
            errorCodeStr = "  错误码：" + errorCode;
        }
        if (dialog != null && !dialog.isShowing()) {
            //创建Dialog对象
            dialog = new HintDialog(getApplicationContext());
            dialog.setContentString("您的登录信息已过期，请重新登陆" + errorCodeStr);
            dialog.setEnsureTxt("重新登录");
            //添加type类型
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.setOnEnterClickListener(new OnEnterClickListener() {
                @Override
                public void onEnter() {
                    Intent intent = new Intent(getBaseContext(), LoginByPhoneActivty.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            dialog.setOnCancelClickListener(new OnCancelClickListener() {
                @Override
                public void onCancel() {
                    // Cancelling sends the exit-user broadcast instead of opening the login
                    // screen.
                    sendBroadcast(new Intent("com.velvara.dzexit_user"));
                }
            });
            dialog.show();
        }
    }
    
    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        super.onResponseCodeError(task, response);
        tokenErrorCode = response.getCode();
        // Only these five codes trigger the re-login prompt; any other code gets just the
        // superclass handling.
        if ("10401004".equals(tokenErrorCode)
                || "10401005".equals(tokenErrorCode)
                || "10401003".equals(tokenErrorCode)
                || "10401001".equals(tokenErrorCode)
                || "10401006".equals(tokenErrorCode)) {
            showDialog(tokenErrorCode);
        }
        
    }
    
    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        switch (task) {
            // Only the token check is handled; its data is taken as the refreshed User and stored
            // as the authorised user.
            case CHECK_OUT_TOKEN:
                User tmpUser = (User) response.getData();
                AuthManager.getInstance(getBaseContext()).addAuthUser(tmpUser);
                break;
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookingChargingReceiver != null) {
            // Undoes the registration from initData so order broadcasts stop reaching the
            // destroyed service.
            unregisterReceiver(bookingChargingReceiver);
        }
    }
    
    /**
     * Bound clients call getService to reach this instance in-process, for example to call
     * checkoutToken.
     */
    public class DZBinder extends Binder {
        public DZService getService() {
            return DZService.this;
        }
    }
}
