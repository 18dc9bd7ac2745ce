/*
 * Holds an optional photo key and an optional error response, both null by default.
 */
package com.draremex.passsystem.clean.domain.model

import com.draremex.passsystem.shared.ErrorResponse

data class UploadOwnerImageResult(
    val photoKey: String? = null,
    val errorResponse: ErrorResponse? = null
)
