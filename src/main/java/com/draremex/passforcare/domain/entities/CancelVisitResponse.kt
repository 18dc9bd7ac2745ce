/*
 * Holds a single nullable success string rather than a boolean flag.
 */
package com.draremex.passforcare.domain.entities

data class CancelVisitResponse(
    val success: String?
)
