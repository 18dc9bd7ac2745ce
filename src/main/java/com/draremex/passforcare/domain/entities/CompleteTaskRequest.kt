/*
 * Fills BaseCompleteTaskRequest with a structured TaskResult as taskData, where
 * CompleteResidentialTaskRequest passes a string.
 */
package com.draremex.passforcare.domain.entities

class CompleteTaskRequest(
    override val username: String,
    override val userUuid: String,
    override val officeBid: String,
    override val customerBid: String,
    override val taskId: String,
    override val taskData: TaskResult
) : BaseCompleteTaskRequest
