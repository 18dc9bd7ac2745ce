@file:JvmName("VisitListItemModelKt")

package com.draremex.passsystem.clean.domain.model.task

import com.draremex.passsystem.clean.domain.model.TaskStatus
import org.json.JSONObject

fun String.hasLeadVisitInfo(): Boolean {
    return try {
        val json = JSONObject(this).getJSONObject("result")
        json.has("leadVisitInfo")
    } catch (e: Exception) {
        false
    }
}

/**
 * A missing result, a missing careworkerBid or bad JSON returns the given bid, so callers see it
 * as matching.
 */
fun String.getCareworkerBid(currentCareworkerBid: String): String {
    return try {
        val json = JSONObject(this).getJSONObject("result")
        json.getString("careworkerBid")
    } catch (e: Exception) {
        currentCareworkerBid
    }
}

/**
 * True if the visit is in progress (started status) and is either non-lead (!= current careworker)
 * or belongs to a [result], which has a leadVisitInfo object.
 */
fun VisitListItemModel.isNonLead(currentCareworkerBid: String): Boolean {
    // A started visit with no result counts as non-lead.
    return if (status == TaskStatus.STARTED) {
        val r = result
        r == null
                || r.getCareworkerBid(currentCareworkerBid) != currentCareworkerBid
                || r.hasLeadVisitInfo()
    } else false
}

/** True if this is an unscheduled visit - does not have scheduledInfo, nor leadVisitInfo */
fun VisitListItemModel.isUnscheduledVisit(): Boolean {
    val hasScheduledInfo = result?.hasScheduledInfo() ?: false
    val hasLeadVisitInfo = result?.hasLeadVisitInfo() ?: false
    return !hasScheduledInfo && !hasLeadVisitInfo
}

/**
 * Looks at the top-level object, not inside "result" as the checks above do.
 */
fun String.hasScheduledInfo(): Boolean = try {
    val json = JSONObject(this)
    json.has("scheduledInfo")
} catch (e: Exception) {
    false
}

/**
 * Returns null instead of a fallback when the bid can't be read.
 */
fun String.getCareworkerBid(): String? = try {
    val json = JSONObject(this).getJSONObject("result")
    json.getString("careworkerBid")
} catch (e: Exception) {
    null
}
