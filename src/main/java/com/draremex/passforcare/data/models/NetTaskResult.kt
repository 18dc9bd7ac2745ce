package com.draremex.passforcare.data.models

import java.util.UUID
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * What every Net*TaskResult carries, read by toGeneralTaskWithWitnessResult.
 */
interface NetTaskResult {
    val start: DateTime
    val end: DateTime
    val notes: String?
    val reason: String?
    val bodymaps: List<String>?
    val bodymapNotes: JSONObject?
    val images: List<NetTaskResultImage>
    val attempts: List<NetAttempt>
    val txId: UUID?
    val status: NetTaskResultStatus
    val careworkerDisplay: String?
    val careworkerBid: String?
}

/**
 * A network task result that can name a witness; either witness field may be absent.
 */
interface NetWitnessedTaskResult : NetTaskResult {
    val witnessDisplay: String?
    val witnessSignature: String?
}
