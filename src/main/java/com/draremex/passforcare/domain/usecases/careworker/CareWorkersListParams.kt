/*
 * Carries an office bid, an optional token and an etag for a care-worker list request.
 */
package com.draremex.passforcare.domain.usecases.careworker

data class CareWorkersListParams(
    val officeBid: String,
    val token: String? = null,
    val etag: String = "",
)
