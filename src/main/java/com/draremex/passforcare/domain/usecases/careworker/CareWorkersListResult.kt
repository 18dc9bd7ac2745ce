/*
 * Carries the outcome of a care-worker list call: the entities or an error response, plus a
 * mutable etag and a skip flag that starts true.
 */
package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passforcare.domain.entities.EntityCareworker
import com.draremex.passforcare.domain.repositories.SyncResult2

data class CareWorkersListResult(
    var etag: String = "",
    var shouldSkip: Boolean = true,
    val careWorkerEntity: List<EntityCareworker>? = null,
    val errorResponse: SyncResult2? = null,
)
