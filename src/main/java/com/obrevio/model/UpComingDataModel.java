/*
 * Reply shape shared by the upcoming and ongoing game lists: success and message from the base,
 * plus a data array of games.
 */
package com.obrevio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpComingDataModel extends SuccessResponse {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /**
     * A game as listed for play: the shared fields plus seat counts, room details, tc and an
     * image, with absent ints read as 0 and absent strings as null.
     */
    public static class Datum extends GameDatum {
        @SerializedName("total_join")
        private int totalJoin;
        @SerializedName("limit")
        private int limit;
        @SerializedName("join")
        private int join;
        /**
         * Room id and password stay null until the reply carries them.
         */
        @SerializedName("room_id")
        private String roomId;
        @SerializedName("room_password")
        private String roomPassword;
        @SerializedName("tc")
        private String tc;
        @SerializedName("image")
        private String image;

        public int getTotalJoin() {
            return totalJoin;
        }

        public int getLimit() {
            return limit;
        }

        public int getJoin() {
            return join;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomPassword() {
            return roomPassword;
        }

        public String getTc() {
            return tc;
        }

        public String getImage() {
            return image;
        }
    }
}
