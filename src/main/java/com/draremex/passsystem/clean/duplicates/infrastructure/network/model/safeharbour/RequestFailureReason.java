/*
 * Serializable record of one failed HTTP exchange, mapped by Gson. It holds the status code as a
 * string, the raw body, the headers as a flat list of strings, and the reception timestamp under
 * the JSON key receptionTS. Only body and headers have getters.
 */
package com.draremex.passsystem.clean.duplicates.infrastructure.network.model.safeharbour;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RequestFailureReason implements Serializable {

    private static final long serialVersionUID = -5033159626002911869L;

    @SerializedName("statusCode")
    private String httpStatusCode;

    @SerializedName("body")
    private String body;

    @SerializedName("headers")
    private List<String> headers;

    @SerializedName("receptionTS")
    private String dateReceived;

    /**
     * The argument order differs from the field order: the date comes before the headers.
     */
    public RequestFailureReason(String httpStatusCode, String body, String dateReceived, List<String> headers) {
        this.httpStatusCode = httpStatusCode;
        this.body = body;
        this.dateReceived = dateReceived;
        this.headers = headers;
    }

    public String getBody() {
        return body;
    }

    public List<String> getHeaders() {
        return headers;
    }
}
