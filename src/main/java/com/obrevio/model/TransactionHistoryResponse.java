/*
 * Transaction list reply: success and message plus a data array; getData is null when the key is
 * absent.
 */
package com.obrevio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionHistoryResponse extends SuccessResponse {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /**
     * One entry; amount and date are strings exactly as the server sends them.
     */
    public static class Datum {
        @SerializedName("amount")
        private String amount;
        @SerializedName("remark")
        private String remark;
        @SerializedName("date")
        private String date;

        public String getAmount() {
            return amount;
        }

        public String getRemark() {
            return remark;
        }

        public String getDate() {
            return date;
        }
    }
}
