/*
 * Holds an error reply's fields and status code, turns it into readable text, and tells whether
 * the status means the service is unavailable.
 */
package com.draremex.passsystem.clean.data.entity.response

import com.draremex.passsystem.clean.data.entity.response.BaseResponse
import kotlin.jvm.Transient

data class ErrorResponse(
    @Transient val throwable: Throwable? = null,
    override val error: String? = null,
    val errorDisplay: String? = null,
    val stacktrace: String? = null,
    val httpStatusCode: Int = 0,
    val temporaryPasswordToken: String? = null
): BaseResponse() {
    override fun toString(): String {
        // Prefers the exception's message; otherwise a 503 with both strings null reads "503 null
        // null".
        return throwable?.message ?: "$httpStatusCode $error $errorDisplay"
    }
}

fun ErrorResponse.isServiceUnavailable() : Boolean {
    return httpStatusCode == 502
            || httpStatusCode == 503
            || httpStatusCode == 504
}
