/*
 * Lookup inputs for a care worker with documents; token and etag are mutable.
 */
package com.draremex.passsystem.clean.data.entity.careWorker

data class CareWorkerWithDocsParams(
    val officeBid: String,
    var token: String? = null,
    val careWorkerBid: String,
    var etag: String = ""
)
