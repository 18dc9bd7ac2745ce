/*
 * Holds a single success field, which is a nullable string.
 */
package com.draremex.passforcare.domain.entities

data class FinishNonLeadVisitResponse(

    val success: String?
)
