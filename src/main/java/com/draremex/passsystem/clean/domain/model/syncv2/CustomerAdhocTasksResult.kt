/*
 * Bundles an etag, a skip flag, adhoc task entities and an optional error response.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.shared.ErrorResponse

/**
 * Defaults are skip true, empty etag, and no tasks or error.
 */
data class CustomerAdhocTasksResult(
    val etag: String = "",
    val shouldSkip: Boolean = true,
    val adhocTasks: List<AdhocTaskEntity>? = null,
    val errorResponse: ErrorResponse? = null
)
