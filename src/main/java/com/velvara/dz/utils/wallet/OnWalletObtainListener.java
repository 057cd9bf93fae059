/*
 * Callback through which WalletManager hands a fetched user balance to its caller.
 */
package com.velvara.dz.utils.wallet;

import custom.base.entity.UserBalance;

public interface OnWalletObtainListener {
    void onWalletObtain(UserBalance userBalance);
}
