package com.draremex.passforcare.domain.entities

/**
 * Contains data required for adding adhoc task
 */
data class AdhocRequest(
    val taskType: TaskType,
    val careplanVersion: Int?,
    val taskBid: String?
)
