/*
 * Suspend contract that posts a summary request and returns an untyped result.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.PostSummaryRequest

interface SummaryRepository {
    suspend fun postSummary(request: PostSummaryRequest): Any
}
