/*
 * Bundles user, office, customer and task ids with a start time and notes, all non-null.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

data class UpdateTaskNotesRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val taskId: String,
    val start: DateTime,
    val notes: String
)
