/*
 * Plain holder that Gson fills from JSON. Each private field takes the key named in its
 * annotation, so win_price lands in winPrice, and an absent key leaves 0 or null. Being
 * Serializable lets a game be placed in an Intent or Bundle.
 */
package com.obrevio.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The fields that an upcoming game and a finished one (a result) share.
 */
public class GameDatum implements Serializable {
    /**
     * id is the only numeric field.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("date")
    private String date;
    @SerializedName("time")
    private String time;
    /**
     * Prices and fees stay strings as sent, so any formatting or arithmetic is left to callers.
     */
    @SerializedName("win_price")
    private String winPrice;
    @SerializedName("per_kill_price")
    private String perKillPrice;
    @SerializedName("entry_fees")
    private String entryFees;
    @SerializedName("type")
    private String type;
    @SerializedName("version")
    private String version;
    @SerializedName("map")
    private String map;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getWinPrice() {
        return winPrice;
    }

    public String getPerKillPrice() {
        return perKillPrice;
    }

    public String getEntryFees() {
        return entryFees;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getMap() {
        return map;
    }
}
