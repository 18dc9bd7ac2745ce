/*
 * Pairs an etag and a skip flag, which defaults to true, with either a list of care workers or an
 * error response, both null by default.
 */
package com.draremex.passsystem.clean.data.entity.careWorker

import com.draremex.passsystem.shared.ErrorResponse

data class CareWorkersListResult(
    val etag: String = "",
    val shouldSkip: Boolean = true,
    val careWorkerEntity: List<CareWorkerEntity>? = null,
    val errorResponse: ErrorResponse? = null
)
