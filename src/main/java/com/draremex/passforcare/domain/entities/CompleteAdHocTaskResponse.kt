/*
 * Reports the outcome of completing an ad hoc task as an optional string.
 */
package com.draremex.passforcare.domain.entities

data class CompleteAdHocTaskResponse(
    val success: String?,
)
