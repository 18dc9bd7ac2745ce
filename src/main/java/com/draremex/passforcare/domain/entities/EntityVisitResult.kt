/*
 * Bundles careworker identifiers, a check-in mode string and optional notes into one value.
 */
package com.draremex.passforcare.domain.entities

data class EntityVisitResult(
        val careworkerBid: String,
        val careworkerDisplay: String,
        val careworkerId: String,
        val checkinMode: String,
        val notes: String?
)
