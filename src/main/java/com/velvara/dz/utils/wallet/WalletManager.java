/*
 * Fetches the logged-in user's wallet balance through a shared instance. getInstance refreshes the
 * static user and context on every call. getWallet stores the caller's listener, asks CardManager
 * for the user's card and sends a balance request with the user's token and card number,
 * registering this object for the response. onResponseSuccess passes the UserBalance for
 * GET_USER_BALANCE to the stored listener, while network and code errors show a toast instead.
 * Only one listener is held, so a second getWallet call before the first response arrives sends
 * that response to the newer listener.
 */
package com.velvara.dz.utils.wallet;

import android.content.Context;

import com.velvara.dz.R;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.card.CardManager;
import com.velvara.dz.utils.card.OnCardsObtainListener;

import custom.base.entity.User;
import custom.base.entity.UserBalance;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.UserCard;
import custom.base.utils.ToastUtil;
import custom.frame.http.IRequest;
import custom.frame.http.Tasks;
import custom.frame.http.listener.ResponseListener;

import java.io.File;

/**
 * @Description 钱包管理
 */

public class WalletManager implements ResponseListener<BaseResponse>{

    /**
     * Static and replaced on every getInstance call, so toasts and the AuthManager and CardManager
     * lookups in getWallet use the context from the most recent call.
     */
    private static Context context;

    private static volatile WalletManager instance = null;
    private IRequest mIRequest = null;
    private CardManager cardManager = null;
    /**
     * Assigned only when getInstance finds an authorised user; getWallet sends nothing while it is
     * null.
     */
    private static User user;//用户

    private PreferencesManager preferencesManager;//本地存储获取

    private OnWalletObtainListener onWalletObtainListener = null;

    public WalletManager(Context context) {
        mIRequest = IRequest.getInstance(context);
        cardManager = CardManager.getInstance(context);
        preferencesManager = PreferencesManager.getInstance(context);
    }

    /**
     * The whole body is synchronized on the class, so concurrent first calls cannot create two
     * instances; the volatile field makes the stored reference visible to other threads.
     */
    public static WalletManager getInstance(Context ctx) {
        synchronized (WalletManager.class) {
            AuthManager authManager = AuthManager.getInstance(ctx);
            if(authManager.isAuthorised()){
                user = authManager.getAuthorisedUser();
            }
            if (instance == null) {
                instance = new WalletManager(ctx);
            }
            context = ctx;
        }
        return instance;
    }

    /**
     * 获取钱包信息
     */
    public void getWallet(OnWalletObtainListener onWalletObtainListener) {
        this.onWalletObtainListener = onWalletObtainListener;
        // Does nothing, and never calls the listener, if there is no stored user or AuthManager no
        // longer reports the user as authorised.
        if(user != null && AuthManager.getInstance(context).isAuthorised()){
            CardManager.getInstance(context).getUserCard(new OnCardsObtainListener() {
                @Override
                public void onCardsObtain(UserCard userCard) {
                    // The balance response comes back to this object's response methods, not to
                    // the card listener.
                    mIRequest.getUserBalance(user.getToken(), userCard.getCardNo(), WalletManager.this);
                }
            });

        }
    }

    public void setOnWalletObtainListener(OnWalletObtainListener onWalletObtainListener) {
        this.onWalletObtainListener = onWalletObtainListener;
    }


    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        switch (task) {
            case GET_USER_BALANCE:
                // The cast relies on the response data for this task being a UserBalance.
                UserBalance userBalance = (UserBalance) response.getData();
                if (onWalletObtainListener != null) {
                    onWalletObtainListener.onWalletObtain(userBalance);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onResponseError(Tasks task, Exception e) {
        // Shows the same network error toast whatever the task.
        ToastUtil.releaseShow(context, context.getResources().getString(R.string.app_network_error));//统一网络错误
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        switch (task) {
            case GET_USER_BALANCE://获取用户余额
                ToastUtil.releaseShow(context, context.getResources().getString(R.string.app_network_error));//统一网络错误
                break;
            default:
                break;
        }
    }

    /**
     * Start, end, file, progress and cancel events are not acted on by this class.
     */
    @Override
    public void onReponseStart(Tasks task) {

    }

    @Override
    public void onReponseEnd(Tasks task) {
    }

    @Override
    public void onReponseFile(Tasks task, File file) {

    }

    @Override
    public void onReponseLoading(Tasks task, boolean isUpload, long total, long current) {

    }

    @Override
    public void onReponseCancel(Tasks task) {

    }


}
