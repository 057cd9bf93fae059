/*
 * Shows the user's wallet balance and opens the order list from a bill button. Each onResume puts
 * a loading message in tvBalance and asks the WalletManager instance for the wallet, passing this
 * activity as the OnWalletObtainListener; onWalletObtain then writes the received balance into the
 * same view.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.ui.activity.base.BaseDealCodeActivity;
import com.velvara.dz.utils.wallet.OnWalletObtainListener;
import com.velvara.dz.utils.wallet.WalletManager;

import custom.base.entity.UserBalance;

/**
 * 我的愚钱包
 */
public class MyWalletActivity extends BaseDealCodeActivity implements OnWalletObtainListener {

    @Bind(R.id.act_my_wallet_balance_text)
    TextView tvBalance;

    @Override
    public int getLayoutID() {
        return R.layout.act_my_wallet;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Doing this in onResume rather than once means the balance is fetched again each time the
        // screen returns to the foreground, for example after the order list closes.
        tvBalance.setText(getResources().getString(R.string.txt_loading));
        WalletManager.getInstance(this).getWallet(this);
    }

    /**
     * 账单按钮
     */
    @OnClick(R.id.act_my_wallet_bill)
    void OnClick(){
        Intent intent = new Intent(this, MyOrderListActivity.class);
        startActivity(intent);
    }

    /**
     * 获取钱包成功
     */
    @Override
    public void onWalletObtain(UserBalance wallet) {
        tvBalance.setText(wallet.getBalance());
    }
}
