/*
 * Fetch outcome holding an etag and a skip flag that defaults to true, plus optional data or
 * error.
 */
package com.draremex.passsystem.clean.data.entity.careWorker

import com.draremex.passsystem.shared.ErrorResponse

data class CareWorkerWithDocsResult(
    val etag: String = "",
    val shouldSkip: Boolean = true,
    val careWorkerWithDocs: CareWorkerWithDocs? = null,
    val errorResponse: ErrorResponse? = null
)
