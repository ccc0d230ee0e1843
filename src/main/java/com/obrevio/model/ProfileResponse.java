/*
 * Profile reply built on WalletResponse, so one object carries success, message and wallet as well
 * as name, email and the three int counters, which read 0 when absent.
 */
package com.obrevio.model;

import com.google.gson.annotations.SerializedName;

public class ProfileResponse extends WalletResponse {
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("match_played")
    private int matchPlayed;
    @SerializedName("amount_paid")
    private int amountPaid;
    @SerializedName("wins")
    private int wins;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public int getMatchPlayed() {
        return matchPlayed;
    }

    public int getAmountPaid() {
        return amountPaid;
    }

    public int getWins() {
        return wins;
    }
}
