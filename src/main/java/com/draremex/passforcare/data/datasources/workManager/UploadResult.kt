/*
 * Outcome of one upload: either success, or a failure holding the API exception and the requested
 * URL.
 */
package com.draremex.passforcare.data.datasources.workManager

import com.draremex.passforcare.data.datasources.network.PassApiException

sealed interface UploadResult {
    object Success: UploadResult

    data class Failure(
        val exception: PassApiException,
        val url: String,
    ): UploadResult
}
