/*
 * Base for API errors; errorMessage becomes the Exception message, while HTTP and request details
 * are optional and default to null or empty.
 */
package com.draremex.passforcare.data.datasources.network

abstract class PassApiException(
    val errorCode: PassApiErrorCode,
    val errorMessage: String,
    val errorDisplay: String? = null,
    val httpCode: Int? = null,
    val responseBody: String? = null,
    val requestHeaders: Map<String, String> = emptyMap(),
    private val requestBody: String? = null,
) : Exception(errorMessage)
