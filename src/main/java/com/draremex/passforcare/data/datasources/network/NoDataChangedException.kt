/*
 * API error with an empty message that carries the response object alongside its error code.
 */
package com.draremex.passforcare.data.datasources.network

class NoDataChangedException(
    errorCode: PassApiErrorCode,
    val response: Any,
) : PassApiException(errorCode, "")
