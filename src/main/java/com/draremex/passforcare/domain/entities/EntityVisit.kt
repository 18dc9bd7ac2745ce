/*
 * Holds one visit as an immutable Serializable value; tag-in mode and time are required, while
 * tag-out mode, reason and time default to null, so a visit can exist before any tag-out.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime
import java.io.Serializable

/**
 * Location fields have no defaults, so every caller must pass them, even as null.
 */
data class EntityVisit(
        val id: Int = 0,
        val visitId: String?,
        val notes: String = "",
        val status: TaskCompletionStatus,
        val customerBid : String,
        val bookingSource : String?,
        val bookingSourceId : String?,
        val tagInMode : VisitCheckMode,
        val nonNfcTagInReason : String? = null,

        val tagInTime: DateTime,

        val tagOutMode : VisitCheckMode? = null,
        val nonNfcTagOutReason : String? = null,
        val tagOutTime: DateTime? = null,
        val isLead : Boolean = true,

        val geoLat : Double?,
        val geoLng : Double?,
        val locationTimestamp : Long?,
        val accuracy: Double?,
        val visitTaskId : String? = null

): Serializable
