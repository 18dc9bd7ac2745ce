/*
 * Groups an office bid with a token and an etag; token and etag can be reassigned after
 * construction.
 */
package com.draremex.passsystem.clean.data.entity.careWorker

data class CareWorkersListParams(
    val officeBid: String,
    var token: String? = null,
    var etag: String = ""
)
