/*
 * Holds one booking as an immutable value that carries its visit and booking identifiers, source,
 * status, start and end times, client name and address, safety flags with detail text, and booking
 * type; being a data class, it gets equals, hashCode and copy from these fields.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

/**
 * Only bookingId, source, sourceId, status, start, end, otherCareworkers, highRisk,
 * highRiskDetails and type must be passed; every other field defaults to null or false, except
 * tagInOutRequired, which defaults to true.
 */
data class EntityBookingListItem(
    val visitName: String?=null,
    val visitId: String?=null,
    val linkedVisitId: String? = null,
    val bookingId: Long,
    val customerBid : String? = null,
    val source: String,
    val sourceId: String,
    val status: EntityBookingStatus,
    val start: DateTime,
    val end: DateTime,
    val otherCareworkers: List<EntityOtherCareworker>?,
    val title: String?=null,
    val firstName: String?=null,
    val surname: String?=null,
    val nickname: String? = null,
    val photoKey: String?=null,
    val flatNumHouseName: String?=null,
    val address1: String?=null,
    val address2: String?=null,
    val city: String?=null,
    val postcode: String?=null,
    val accessDetails: String?=null,
    val dols: Boolean = false,
    val dolsDetails: String?=null,
    val dnr: Boolean = false,
    val dnrDetails: String?=null,
    val hasAllergies: Boolean = false,
    val allergies: String?=null,
    val tagInOutRequired: Boolean = true,
    val name: String? = null,
    val location: String? = null,
    val notes:String? = null,
    val highRisk: Boolean,
    val highRiskDetails: String,
    val type: EntityBookingType
)
