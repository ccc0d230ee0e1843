/*
 * Adds the wallet balance as an int; ProfileResponse builds on it.
 */
package com.obrevio.model;

import com.google.gson.annotations.SerializedName;

public class WalletResponse extends SuccessResponse {
    @SerializedName("wallet")
    private int wallet;

    public int getWallet() {
        return wallet;
    }
}
