/*
 * Holds a lightweight customer summary as an immutable data class, with identity, name, care flags
 * and timestamps.
 */
package com.draremex.passforcare.domain.entities

/**
 * Only dnrDetails and dolsDetails lack defaults, so every constructor call must pass them; flags
 * default to false, though highRisk is nullable.
 */
data class CustomerLite(
    val id: Long? = null,
    val bid: String = "",
    val uuid: String = "",
    val title: String? = null,
    val firstname: String? = null,
    val surname: String? = null,
    val location: String? = null,
    val status: String? = null,
    val photoKey: String? = null,
     val modified: String? = null,
    val dob: String? = null,
    val dnr: Boolean = false,
    val dnrDetails: String?,
    val dols: Boolean = false,
    val dolsDetails: String?,
    val allergies: String? = null,
    val careplanReviewDate: String? = null,
    val accessKey: String? = null,
    val nfcAssignedTimestamp: String? = null,
    val highRisk: Boolean? = false,
    val highRiskDetails: String? = null,
    val hasSyncedCareplan: Boolean = false,
)
