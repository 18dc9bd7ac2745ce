/*
 * Fills BaseCompleteTaskRequest for a residential task, with the task data passed as a plain
 * string.
 */
package com.draremex.passforcare.domain.entities

class CompleteResidentialTaskRequest(
    override val username: String,
    override val userUuid: String,
    override val officeBid: String,
    override val customerBid: String,
    override val taskId: String,
    override val taskData: String,
) : BaseCompleteTaskRequest
