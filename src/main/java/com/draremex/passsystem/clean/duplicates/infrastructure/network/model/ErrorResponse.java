/*
 * Gson-mapped error payload for failed network calls, extending BaseResponse with an error code
 * string, a display message, an HTTP status, validation messages, a stack trace and a temporary
 * password token. These fields are filled either by JSON parsing through the @SerializedName keys
 * or by the constructors here. A local failure can instead wrap a Throwable, whose message becomes
 * the display text. toString picks between the two forms, so logs show either the exception
 * message or the status, error and display text.
 */
package com.draremex.passsystem.clean.duplicates.infrastructure.network.model;

import com.google.gson.annotations.SerializedName;
import com.draremex.passsystem.clean.data.entity.response.BaseResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ErrorResponse extends BaseResponse {

    private static final long serialVersionUID = 6064987505977554123L;
    /**
     * Status used by the constructors that take no HTTP code; 0 stands for an error that did not
     * come with an HTTP status.
     */
    private static final int NO_HTTP_ERROR = 0;

    @SerializedName("error")
    private String error;

    @SerializedName("errorDisplay")
    private String errorDisplay;

    @SerializedName("httpStatusCode")
    private int httpStatusCode;

    @SerializedName("validationErrors")
    private String[] validationErrors;

    @SerializedName("stacktrace")
    private String stackTrace;

    @SerializedName("temporaryPasswordToken")
    private String temporaryPasswordToken;

    /**
     * Transient, so Java serialization and Gson's default rules both skip it; only the Throwable
     * constructor sets it.
     */
    private transient Throwable throwable;

    public ErrorResponse(@NonNull final String error) {
        this(error, NO_HTTP_ERROR);
    }

    /**
     * Leaves error null and httpStatusCode at 0; only errorDisplay and throwable are set.
     */
    public ErrorResponse(@NonNull Throwable throwable) {
        this.throwable = throwable;
        this.errorDisplay = throwable.getMessage();
    }

    public ErrorResponse(@NonNull final String error, int httpStatusCode) {
     this(error, httpStatusCode, null, null, null);
    }

    public ErrorResponse(@NonNull final String error, final int httpStatusCode, @Nullable final String errorDisplay, @Nullable final String stackTrace, final String[] validationErrors) {
        this.error = error;
        this.httpStatusCode = httpStatusCode;
        this.errorDisplay = errorDisplay;
        this.stackTrace = stackTrace;
        this.validationErrors = validationErrors;
    }

    public String getError() { return error; }

    public String getErrorDisplay() {
        return errorDisplay;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getTemporaryPasswordToken() {
        return temporaryPasswordToken;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String[] getValidationErrors() {
        return validationErrors;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDisplay(String errorDisplay) {
        this.errorDisplay = errorDisplay;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setTemporaryPasswordToken(String temporaryPasswordToken) {
        this.temporaryPasswordToken = temporaryPasswordToken;
    }

    public void setValidationErrors(String[] validationErrors) {
        this.validationErrors = validationErrors;
    }

    @Override
    public String toString() {
        // A wrapped exception wins; otherwise the fields are joined with spaces, so new
        // ErrorResponse("timeout") prints "0 timeout null".
        if (throwable != null) {
            return throwable.getMessage();
        } else {
            return httpStatusCode + " " + error + " " + errorDisplay;
        }
    }
}
