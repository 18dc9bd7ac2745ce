/*
 * Carries the user, office, customer and task data needed to complete an ad hoc task.
 */
package com.draremex.passforcare.domain.entities

data class CompleteAdHocTaskRequest(
    val taskId: String?,
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val taskData: String,
)
