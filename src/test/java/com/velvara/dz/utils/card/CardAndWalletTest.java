/*
 * Checks that CardManager returns the logged-in user's card, first from the stored card list and
 * then from the server once that list is cleared. It also checks that MyWalletActivity shows the
 * balance for whoever is logged in, even after the wallet was already loaded for a previous login.
 * Both tests rely on AppTestSupport.login to create a user whose card and wallet the test server
 * knows.
 */
package com.velvara.dz.utils.card;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.velvara.dz.AppTestSupport;
import com.velvara.dz.R;
import com.velvara.dz.ui.activity.MyWalletActivity;
import com.velvara.dz.utils.PreferencesManager;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.wallet.WalletManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import custom.base.entity.User;
import custom.base.entity.base.UserCard;

/**
 * N8 用户卡（本地卡列表或服务器）和钱包余额
 */
@RunWith(RobolectricTestRunner.class)
public class CardAndWalletTest {

    @Test
    public void givesTheUsersCardAndItsBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 卡管理在登录前就已建好
        AuthManager.getInstance(app).clearAuth();
        // Creating the manager while nobody is logged in means it must pick up the user who logs
        // in afterwards.
        CardManager.getInstance(app);
        User user = AppTestSupport.login(app);
        final AtomicReference<UserCard> card = new AtomicReference<>();
        CardManager.getInstance(app).getUserCard(card::set);
        // Read with no idling, so with a stored card list the callback runs before getUserCard
        // returns.
        assertEquals(user.getUserCard(), card.get().getCardNo());

        // 本地没有卡列表时向服务器要
        PreferencesManager.getInstance(app).putObject("dianzhuang_user_card_list", null);
        card.set(null);
        CardManager.getInstance(app).getUserCard(card::set);
        // With no stored list the answer comes from the server, so the test waits for the
        // callback.
        AppTestSupport.idleUntil(() -> card.get() != null);
        assertEquals(user.getUserCard(), card.get().getCardNo());

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        final TextView balance = (TextView) wallet.findViewById(R.id.act_my_wallet_balance_text);
        // The balance label fills in asynchronously; 200.00 is what the test server reports for
        // the logged-in user.
        AppTestSupport.idleUntil(() -> "200.00".equals(balance.getText().toString()));
    }

    @Test
    public void theWalletFollowsTheNextUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.login(app);
        // Loads the wallet once for the first login, so the second login must not reuse that
        // result.
        WalletManager.getInstance(app).getWallet(null);
        AuthManager.getInstance(app).clearAuth();
        AppTestSupport.login(app);
        // 验证码登录不存卡列表
        PreferencesManager.getInstance(app).putObject("dianzhuang_user_card_list", null);

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        final TextView balance = (TextView) wallet.findViewById(R.id.act_my_wallet_balance_text);
        // The wallet screen must show the balance fetched for the second login.
        AppTestSupport.idleUntil(() -> "200.00".equals(balance.getText().toString()));
    }
}
