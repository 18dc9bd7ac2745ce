/*
 * Suspend contract that fetches supporting data for a request; the result may be null.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.SupportingDataRequest

interface SupportingDataRepository {
    suspend fun fetchSupportingData(request: SupportingDataRequest): Any?
}
