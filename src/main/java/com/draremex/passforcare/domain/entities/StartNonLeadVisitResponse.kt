/*
 * Carries one nullable success string, the response's only field.
 */
package com.draremex.passforcare.domain.entities

data class StartNonLeadVisitResponse(
    val success: String?
)
