/*
 * Bundles the user's and the office's PPE stock with an optional error; all three default to null,
 * so callers set only what they have.
 */
package com.draremex.passsystem.clean.domain.model.ppe

import com.draremex.passforcare.domain.entities.PpeStock
import com.draremex.passsystem.shared.ErrorResponse

data class PpeResult(
    val userPpeStock: PpeStock? = null,
    val officePpeStock: PpeStock? = null,
    val errorResponse: ErrorResponse? = null
)
