/*
 * Holds a customer's care plan together with its raw JSON text, which is parsed into outcome
 * mappings when asked.
 */
package com.draremex.passforcare.domain.entities

import com.google.gson.Gson

data class EntityCarePlan(
    val customerUuid: String,
    val customerBid: String?,
    val etag: String? = null,
    val json: String?,
    val careplanReviewDate: String?,
) {
    /**
     * Returns null for missing, blank or unparseable JSON, so callers never see a parse exception.
     */
    fun getOutcomeMappings(gson: Gson): CarePlanOutcomes? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(
                json,
                CarePlanOutcomes::class.java,
            )
        } catch (_: Exception) {
            null
        }
    }
}
