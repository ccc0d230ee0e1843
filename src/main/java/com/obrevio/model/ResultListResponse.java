/*
 * Finished-game reply: a data array whose entries add winner and video strings to the shared game
 * fields.
 */
package com.obrevio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultListResponse extends SuccessResponse {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /**
     * Serializable through GameDatum, so a result can travel in an Intent.
     */
    public static class Datum extends GameDatum {
        @SerializedName("winner")
        private String winner;
        @SerializedName("video")
        private String video;

        public String getWinner() {
            return winner;
        }

        public String getVideo() {
            return video;
        }
    }
}
