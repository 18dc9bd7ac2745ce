/*
 * Wraps the result of starting a visit in a nullable success string.
 */
package com.draremex.passforcare.domain.entities

data class StartVisitResponse(
    val success: String?
)
