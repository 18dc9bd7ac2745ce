/*
 * Read-only view shared by task types: identity and duplicate links, booking origin, timing,
 * display and status, and where the customer is within a building. Only locallyModified,
 * taskCompletionStatus, start and end are non-nullable, so every implementation must always supply
 * them.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

interface BaseTask {
    val id: String?
    val duplicateOf: String?
    val duplicatedBy: String?
    val locallyModified: Boolean
    val bookingId: String?
    val bookingSource: String?
    val bookingSourceId: String?
    val linkedBookingSource: String?
    val linkedBookingSourceId: String?
    val taskCompletionStatus: TaskCompletionStatus
    val start: DateTime
    val end: DateTime
    val taskDisplay: String?
    val status: TaskStatus?
    val schema: TaskType?

    val customerBid: String?
    val customerId: String?
    val customerDisplay: String?
    val customerBuilding: String?
    val customerFloor: String?
    val customerRoom: String?
    val careplanInfo: Task.CareplanInfo?
    val visitTaskId: String?
}
