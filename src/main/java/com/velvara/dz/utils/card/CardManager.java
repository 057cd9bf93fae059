/*
 * Supplies the logged-in user's card to a listener. The card comes from a list cached in
 * preferences or, if that list is empty, from a list fetched over HTTP. getUserCard stores the
 * listener and either calls it at once or sends a request with this object as the response
 * listener; onResponseSuccess then hands over the first card of the returned list. A single shared
 * instance exists until clearCardList drops it, and each getInstance call replaces the static
 * context.
 */
package com.velvara.dz.utils.card;

import android.content.Context;

import com.velvara.dz.data.ConstantsPreference;
import com.velvara.dz.ui.activity.base.CodeDealHelper;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.auth.AuthManager;

import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.UserCard;
import custom.frame.http.IRequest;
import custom.frame.http.Tasks;
import custom.frame.http.listener.ResponseListener;
import custom.frame.log.MLog;

import java.io.File;
import java.util.List;

public class CardManager implements ConstantsPreference, ResponseListener<BaseResponse> {

    private static volatile CardManager instance = null;
    private OnCardsObtainListener onCardsObtainListener = null;

    private static Context context;
    private PreferencesManager preferencesManager;
    private List<UserCard> cardList;
    private AuthManager authManager;
    private User user;

    public CardManager(Context context) {
        this.preferencesManager = PreferencesManager.getInstance(context);
        this.authManager = AuthManager.getInstance(context);
        // getUserCard reads the user again, so a login after construction is seen.
        if (authManager.isAuthorised()) {
            user = authManager.getAuthorisedUser();
        }
    }

    /**
     * The context is set after construction on every call, so requests and error-code handling use
     * whichever context asked last.
     */
    public static CardManager getInstance(Context context) {
        synchronized (CardManager.class) {
            if (instance == null) {
                instance = new CardManager(context);
            }
            CardManager.context = context;
        }
        return instance;
    }

    /**
     * 获取用户的当前激活卡号
     *
     * @param onCardsObtainListener
     */
    public void getUserCard(OnCardsObtainListener onCardsObtainListener) {
        // Only one listener is kept, so a second call made before a pending request answers
        // replaces the listener that will receive the result.
        this.onCardsObtainListener = onCardsObtainListener;
        if (this.authManager.isAuthorised()) {
            user = authManager.getAuthorisedUser();
            cardList = preferencesManager.getArray("dianzhuang_user_card_list", UserCard.class);
            // Only the first card in the list is delivered. A null or empty cache triggers the
            // request; otherwise the listener runs synchronously before this method returns.
            if (cardList == null || cardList.size() == 0) {
                // 获取电桩的用户卡列表
                IRequest.getInstance(context).getUserCard(user.getToken(), user.getUserId(), this);
            }else {
                if (onCardsObtainListener != null) {
                    onCardsObtainListener.onCardsObtain(cardList.get(0));
                }
            }
        } else {
            // Without a user the listener is never called.
            MLog.e("电桩错误", "用户未登录，无法获取卡号！");
        }
    }

    /**
     * 保存用户卡列表
     *
     * @param cardList
     */
    public void saveUserCardList(List<UserCard> cardList) {
        // Null or empty lists are ignored with a log, so clearing the cache has to go through
        // clearCardList.
        if (cardList != null && cardList.size() > 0) {
            this.preferencesManager.putObject("dianzhuang_user_card_list", cardList);
        } else {
            MLog.e("电桩错误", "卡列表为空或size为0");
        }
    }

    /**
     * 清除卡列表
     */
    public void clearCardList() {
        this.preferencesManager.putObject("dianzhuang_user_card_list", null);
        // Dropping the singleton makes the next getInstance build a new manager, which reads the
        // authorised user again.
        instance = null;
    }

    @Override
    public void onReponseStart(Tasks taskId) {

    }

    @Override
    public void onResponseSuccess(Tasks taskId, BaseResponse response) {
        // The fetched list is held only in this field. A null or empty result leaves the listener
        // uncalled.
        cardList = (List<UserCard>) response.getData();
        if (this.onCardsObtainListener != null && this.cardList != null && !this.cardList.isEmpty()) {
            this.onCardsObtainListener.onCardsObtain(this.cardList.get(0));
        }
    }

    @Override
    public void onResponseError(Tasks taskId, Exception e) {

    }

    @Override
    public void onResponseCodeError(Tasks taskId, BaseResponse response) {
        CodeDealHelper.getInstance(this.context).dealCode(taskId, response);
    }

    @Override
    public void onReponseEnd(Tasks taskId) {

    }

    @Override
    public void onReponseFile(Tasks taskId, File file) {

    }

    @Override
    public void onReponseLoading(Tasks taskId, boolean isUpload, long totalSize,
                                 long loadSize) {

    }

    @Override
    public void onReponseCancel(Tasks taskId) {

    }
}
