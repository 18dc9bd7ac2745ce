/*
 * Holds a single success field, a nullable string that may be absent.
 */
package com.draremex.passforcare.domain.entities

data class FinishVisitResponse(

    val success: String?
)
