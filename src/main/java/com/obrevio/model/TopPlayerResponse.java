/*
 * Reply listing players: a data array of name and int wins pairs, with wins reading 0 when absent;
 * getData is null without the key.
 */
package com.obrevio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopPlayerResponse extends SuccessResponse {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        @SerializedName("name")
        private String name;
        @SerializedName("wins")
        private int wins;

        public String getName() {
            return name;
        }

        public int getWins() {
            return wins;
        }
    }
}
