/*
 * Version-check reply; every field, required included, is a string, and HomeTest sends required as
 * 0 or 1.
 */
package com.obrevio.model;

import com.google.gson.annotations.SerializedName;

public class UpdateResponse extends SuccessResponse {
    @SerializedName("version")
    private String version;
    @SerializedName("changes")
    private String changes;
    /**
     * HomeTest expects the update screen to open this url.
     */
    @SerializedName("url")
    private String url;
    @SerializedName("required")
    private String required;

    public String getVersion() {
        return version;
    }

    public String getChanges() {
        return changes;
    }

    public String getUrl() {
        return url;
    }

    public String getRequired() {
        return required;
    }
}
