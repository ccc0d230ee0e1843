package com.obrevio.utils;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

import okhttp3.ResponseBody;

public class ErrorResponseHandler {

    /**
     * True for a 2xx code. Otherwise shows the server's "message" from the error body, or a plain
     * one when the body has none, and returns false.
     */
    public static boolean handleResponse(Context context, int code, ResponseBody errorBody) {
        if (code >= 200 && code < 300)
            return true;
        String message = "Something went wrong (" + code + ")";
        try {
            message = new JSONObject(errorBody.string()).getString("message");
        } catch (Exception e) {

        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }
}
