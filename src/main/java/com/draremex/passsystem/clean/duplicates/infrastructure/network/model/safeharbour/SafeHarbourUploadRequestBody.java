/*
 * Serializable JSON body that bundles a payload string and a version with a list of
 * RequestFailureReason records. All three fields are set once in the constructor and read through
 * getters; there are no setters.
 */
package com.draremex.passsystem.clean.duplicates.infrastructure.network.model.safeharbour;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class SafeHarbourUploadRequestBody implements Serializable {

    private static final long serialVersionUID = 2081224072483716000L;

    @SerializedName("version")
    private String version;

    @SerializedName("payload")
    private String payload;

    /**
     * The JSON key is the singular failureReason even though it holds a list.
     */
    @SerializedName("failureReason")
    private List<RequestFailureReason> failureReasons;

    public SafeHarbourUploadRequestBody(@NonNull String version,
                                        @NonNull List<RequestFailureReason> failureReasons,
                                        @NonNull String payload) {
        this.version = version;
        this.failureReasons = failureReasons;
        this.payload = payload;
    }

    public List<RequestFailureReason> getFailureReasons() {
        return failureReasons;
    }

    public String getPayload() {
        return payload;
    }

    public String getVersion() {
        return version;
    }
}
