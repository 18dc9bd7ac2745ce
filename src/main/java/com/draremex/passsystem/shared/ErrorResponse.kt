/*
 * Error value carrying an optional throwable, error text, HTTP status code and display text. It
 * can be built from a plain message or copied field by field from the network-layer ErrorResponse,
 * and its string form prefers the throwable's message.
 */
package com.draremex.passsystem.shared

open class ErrorResponse(
    @Transient val throwable: Throwable? = null, val error: String? = null, var httpStatusCode: Int = 0,
    var errorDisplay: String? = null
) {
    @Suppress("unused")
    constructor(message: String) : this(Exception(message), message)

    constructor(error: com.draremex.passsystem.clean.duplicates.infrastructure.network.model.ErrorResponse) : this(
        error.throwable,
        error.error,
        error.httpStatusCode,
        error.errorDisplay
    )

    /**
     * Falls back to the status code when no throwable message exists, so a default instance prints
     * "0".
     */
    override fun toString(): String {
        return throwable?.message ?: httpStatusCode.toString()
    }
}
