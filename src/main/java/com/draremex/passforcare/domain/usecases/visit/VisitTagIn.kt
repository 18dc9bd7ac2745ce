/*
 * Records how and when a visit was tagged into, with an optional tag-out time, location fix and
 * accuracy, a non-NFC reason and other care workers.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.VisitCheckMode
import org.joda.time.DateTime

data class VisitTagIn(
    val tagInMode: VisitCheckMode,
    val tagInTime: DateTime,
    val tagOutTime: DateTime? = null,
    val latitude: Double?,
    val longitude: Double?,
    val locationTimestamp: Long?,
    val accuracy: Double?,
    val nonNfcTagReason: String? = null,
    val otherCareWorkers: List<Any>? = emptyList(),
)
