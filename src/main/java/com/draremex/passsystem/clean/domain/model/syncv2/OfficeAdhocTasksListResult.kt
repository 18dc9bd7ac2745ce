/*
 * Carries office ad hoc tasks with an etag, a skip flag and an optional error response.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passsystem.clean.data.mapper.syncv2.OfficeAdhocLite
import com.draremex.passsystem.shared.ErrorResponse

/**
 * A result built with no arguments has shouldSkip true and no tasks or error.
 */
data class OfficeAdhocTasksListResult(
    val etag : String = "",
    val shouldSkip: Boolean = true,
    val adhocTasks: List<OfficeAdhocLite>? = null,
    val errorResponse: ErrorResponse? = null
)
