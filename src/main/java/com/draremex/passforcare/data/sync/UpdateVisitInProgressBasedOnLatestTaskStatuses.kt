/*
 * Turns stored task completions into visit tag-in records for one carer. For each completion with
 * a "result" object whose careworkerBid matches the carer and which has a customer id, it works
 * out an in-progress or ready-to-finish status. It then deletes and force-refreshes that task, and
 * inserts a DbTagIn built from the result's check-in fields.
 */
package com.draremex.passforcare.data.sync

import com.draremex.passforcare.data.datasources.VisitDataSource
import com.draremex.passforcare.data.models.DbVisitCheckMode
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.repositories.TaskRepository
import app.data.DbTagIn
import app.mapping.domainToDbCompletionStatus
import org.joda.time.DateTime
import org.json.JSONObject

class UpdateVisitInProgressBasedOnLatestTaskStatuses(
    private val localTaskSource: TaskRepository,
    private val localVisitSource: VisitDataSource
) {
    suspend fun update(carerBackendId: String) {
        val taskCompletions = localTaskSource.getTaskCompletions()
        for (task in taskCompletions) {
            // Completions with a missing or null "result" are skipped before any other field is
            // read.
            if (JSONObject(task.json).isNull("result")) {
                continue
            }
            val result = task.json.let { JSONObject(it).getJSONObject("result") }
            // True when leadVisitInfo is absent or null; this value drives both the status and
            // isLead.
            val isBooked = result.isNull("leadVisitInfo")
            val bookingInfo = if (result.isNull("bookingInfo")) null else result.getJSONObject("bookingInfo")
            val bookingSource = bookingInfo?.optString("source")
            val bookingSourceId = bookingInfo?.optString("sourceId")
            val checkinGps = with(result) {
                if (has("checkinGPS") && !isNull("checkinGPS")) getJSONObject("checkinGPS") else null
            }
            val careworkerBid = result.optString("careworkerBid")
            val customerBid = task.customerBid
            // optString gives "" for a missing careworkerBid, so completions without a careworker
            // are skipped as well as those for other carers.
            if (careworkerBid == "" || careworkerBid != carerBackendId || customerBid == null) {
                continue
            }
            val visitCompletionTaskId = task.id
            // With no task id, completedTasks is empty and the status depends on isBooked alone.
            // For example, a null id with no leadVisitInfo gives IN_PROGRESS.
            val completedTasks = if (visitCompletionTaskId != null) {
                localTaskSource.getTasksForCustomer(customerBid)
                    .filter { it.status == TaskStatus.DONE }
            } else {
                emptyList()
            }
            // The visit stays in progress only while no task is done and there is no lead visit
            val status = if (completedTasks.isEmpty() && isBooked) {
                TaskCompletionStatus.IN_PROGRESS
            } else {
                TaskCompletionStatus.READY_TO_FINISH
            }
            // The task is removed first, then reloaded with forceRefresh, so the refresh cannot
            // reuse the deleted local copy.
            visitCompletionTaskId?.let { taskId ->
                localTaskSource.deleteTask(taskId)
                localTaskSource.refreshTask(taskId, forceRefresh = true)
            }
            val dbStatus = domainToDbCompletionStatus(status)
            val checkinNotes = result.optString("notes", "")
            val manualCheckinReason = result.optString("checkinMode")
            // A checkinMode that matches no entry name falls back to MANUAL.
            val manualCheckinMode =
                DbVisitCheckMode.entries.firstOrNull { it.name == manualCheckinReason } ?: DbVisitCheckMode.MANUAL
            // getString throws if "start" is missing, which ends the whole loop.
            val checkinTime = JSONObject(task.json).getString("start").let { DateTime.parse(it) }
            // optDouble returns NaN for a missing value, which is mapped to null here. If
            // checkinGPS has no "loc" object, getJSONObject throws.
            val checkinLat = checkinGps?.getJSONObject("loc")?.optDouble("lat")?.takeUnless { it.isNaN() }
            val checkinLon = checkinGps?.getJSONObject("loc")?.optDouble("lon")?.takeUnless { it.isNaN() }
            val checkinAccuracy = checkinGps?.optDouble("locAccuracy")?.takeUnless { it.isNaN() }
            val tagIn = DbTagIn(
                customerBid = customerBid,
                visitId = visitCompletionTaskId,
                status = dbStatus,
                notes = checkinNotes,
                bookingSource = bookingSource,
                bookingSourceId = bookingSourceId,
                tagInMode = manualCheckinMode,
                isLead = isBooked,
                geoLat = checkinLat,
                geoLng = checkinLon,
                locationTimestamp = null,
                accuracy = checkinAccuracy,
                tagInTime = checkinTime
            )
            localVisitSource.insertVisit(tagIn)
        }
    }
}
