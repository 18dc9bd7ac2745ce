/*
 * Result that carries only an optional error response, null by default.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passsystem.shared.ErrorResponse

data class EmptyResult(
    val errorResponse: ErrorResponse? = null
)
