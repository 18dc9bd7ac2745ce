/*
 * Lightweight record of a task type with an optional template bid, uuid and display name.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passsystem.clean.domain.model.TaskType

data class OfficeAdhocLite(
    val type: TaskType,
    val templateBid: String?,
    val templateUuid: String?,
    val displayName: String?,
)
