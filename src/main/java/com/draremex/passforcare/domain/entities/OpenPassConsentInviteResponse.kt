/*
 * Result of a consent invite, where success and error are both nullable strings.
 */
package com.draremex.passforcare.domain.entities

data class OpenPassConsentInviteResponse(
    val success: String?,
    val error: String?
)
