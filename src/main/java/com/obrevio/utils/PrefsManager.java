/*
 * Every instance reads and writes the same private file, so a value set through one instance is
 * seen by all of them.
 */
package com.obrevio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account's token and its Paytm merchant id, kept in SharedPreferences.
 */
public class PrefsManager {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_MID = "mid";
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        // Using the application context keeps the manager from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("obrevio", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance(Context context) {
        return new PrefsManager(context);
    }

    public String getToken() {
        // Returns an empty string when nothing is stored.
        return prefs.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getMID() {
        return prefs.getString(KEY_MID, "");
    }

    public void setMID(String mid) {
        prefs.edit().putString(KEY_MID, mid).apply();
    }
}
