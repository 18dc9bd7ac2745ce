/*
 * Suspend contract that posts or updates medical history, each from its own request type, and
 * returns untyped results.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.PostMedicalHistoryRequest
import com.draremex.passforcare.domain.entities.UpdateMedicalHistoryRequest

interface MedicalHistoryRepository {
    suspend fun postMedicalHistory(request: PostMedicalHistoryRequest): Any
    suspend fun updateMedicalHistory(request: UpdateMedicalHistoryRequest): Any
}
