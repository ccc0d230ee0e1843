/*
 * Reply listing a game's participants: a data array whose entries carry only a username; getData
 * is null without that key.
 */
package com.obrevio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParticipantResponse extends SuccessResponse {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        @SerializedName("username")
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
