/*
 * Wraps an optional error for a password change; the error defaults to null.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passsystem.shared.ErrorResponse

data class ChangePasswordResult(
    val errorResponse: ErrorResponse? = null
)
