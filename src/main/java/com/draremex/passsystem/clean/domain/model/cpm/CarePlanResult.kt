/*
 * Three outcomes of a care plan request: content with an etag, unchanged, or an error response.
 */
package com.draremex.passsystem.clean.domain.model.cpm

import com.draremex.passsystem.shared.ErrorResponse

sealed class CarePlanResult{
    data class Success(val etag: String = "", val cpmJson: String? = null): CarePlanResult()
    object Unchanged : CarePlanResult()
    data class Error(val errorResponse: ErrorResponse) : CarePlanResult()
}
