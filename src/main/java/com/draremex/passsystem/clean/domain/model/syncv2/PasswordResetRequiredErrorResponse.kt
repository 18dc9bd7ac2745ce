/*
 * Extends ErrorResponse by passing throwable and error up unchanged, adding a required temporary
 * password token and a mutable user name.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import androidx.annotation.Keep
import com.draremex.passsystem.shared.ErrorResponse

/**
 * Keep stops code shrinking from removing this class.
 */
@Keep
class PasswordResetRequiredErrorResponse(
    throwable: Throwable? = null,
    error: String? = null,
    val temporaryPasswordToken: String,
    var userName: String?
) : ErrorResponse(throwable = throwable, error = error)
