/*
 * Adds a single mid string to the base success and message fields.
 */
package com.obrevio.model;

import com.google.gson.annotations.SerializedName;

public class MIDResponse extends SuccessResponse {
    @SerializedName("mid")
    private String mid;

    public String getMid() {
        return mid;
    }
}
