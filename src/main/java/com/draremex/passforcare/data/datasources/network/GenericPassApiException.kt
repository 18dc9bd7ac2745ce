package com.draremex.passforcare.data.datasources.network

/**
 * Exception for generic PassApi errors
 */
class GenericPassApiException(
    errorCode: PassApiErrorCode,
    errorMessage: String = "",
    errorDisplay: String? = null,
    httpCode: Int? = null,
    responseBody: String? = null,
    requestHeaders: Map<String, String> = emptyMap(),
    errorDetails: String? = null
) : PassApiException(
    errorCode = errorCode,
    errorMessage = errorMessage,
    errorDisplay = errorDisplay,
    httpCode = httpCode,
    responseBody = responseBody,
    requestHeaders = requestHeaders,
    requestBody = errorDetails
)
