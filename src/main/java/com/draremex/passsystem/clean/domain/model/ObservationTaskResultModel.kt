/*
 * Pairs a care worker's identity and doc type version with raw JSON data.
 */
package com.draremex.passsystem.clean.domain.model

import org.json.JSONObject

data class ObservationTaskResultModel(
    val careworkerBid: String,
    val careworkerDisplay: String,
    val docTypeVersionId: String,
    val data: JSONObject
)
