/*
 * Timeout API error whose message falls back to an empty string when none is given.
 */
package com.draremex.passforcare.data.datasources.network

class TimeOutException(
    message: String? = null,
) : PassApiException(PassApiErrorCode.Timeout, message ?: "")
