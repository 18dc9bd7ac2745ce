/*
 * Either a Result wrapping a list of ExtractedTask values, or the data-free Empty object.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.repositories.ExtractedTask

sealed interface VisitListResult {
    data class Result(val value: List<ExtractedTask>) :
        VisitListResult

    object Empty : VisitListResult
}
