package com.draremex.passforcare.data.utils

import com.draremex.passforcare.domain.entities.ScheduledInfo
import com.draremex.passforcare.domain.entities.Task
import org.joda.time.LocalDate
import org.json.JSONObject

/**
 * Reads the schedule parts of a task's JSON: the lead schedule is the top-level "scheduledInfo"
 * (start, end, durationInMins, taskHasSchedule), the support schedule is the lead visit's times a
 * support visit stores under "result" -> "leadVisitInfo" (scheduledStart, scheduledEnd).
 * Unreadable JSON counts as absent.
 */
object ScheduledInfoParser {

    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

    fun isValid(token: String?): Boolean = hasText(token)

    fun isJsonEmpty(json: String?): Boolean =
        json.isNullOrBlank() || (toJsonObject(json)?.length() ?: 0) == 0

    fun isEmptyInfo(json: String?): Boolean = isJsonEmpty(json)

    fun parse(json: String?): ScheduledInfo? = parseLead(json)

    fun parseLead(json: String?): ScheduledInfo? {
        val info = toJsonObject(json)?.optJSONObject("scheduledInfo") ?: return null
        return ScheduledInfo(
            start = info.nullableString("start"),
            end = info.nullableString("end"),
            durationInMins = info.nullableString("durationInMins"),
            taskHasSchedule = if (info.has("taskHasSchedule")) info.optBoolean("taskHasSchedule") else false
        )
    }

    fun parseSupport(json: String?): ScheduledInfo? {
        val leadVisitInfo = result(toJsonObject(json))?.optJSONObject("leadVisitInfo") ?: return null
        return ScheduledInfo(
            start = leadVisitInfo.nullableString("scheduledStart"),
            end = leadVisitInfo.nullableString("scheduledEnd")
        )
    }

    /** The schedule a support visit of this task takes its lead times from. */
    fun parseSupportInfo(json: String?): ScheduledInfo? = parseLead(json)

    fun hasLead(json: String?): Boolean = parseLead(json) != null

    fun hasSupport(json: String?): Boolean = parseSupport(json) != null

    fun hasVisitTaskId(json: String?): Boolean = hasText(parseVisitTaskId(json))

    fun parseVisitTaskId(json: String?): String? =
        toJsonObject(json)?.nullableString("visitTaskId")?.takeIf { it.isNotBlank() }

    /** The reason recorded in the task's result, e.g. "Refused, will retry". */
    fun parseStatus(json: String?): String? = result(toJsonObject(json))?.nullableString("reason")

    /** The name shown for a visit: its task display. */
    fun visitDisplay(taskDisplay: String?, json: String?): String? = taskDisplay

    /** An ad hoc task is one the server did not schedule: its JSON has no "scheduledInfo". */
    fun isAdhocTask(task: Task): Boolean = !hasLead(taskJson(task))

    fun isAdHoc(task: Task): Boolean = isAdhocTask(task)

    fun isPlannedForToday(task: Task): Boolean =
        task.plannedStartTime?.toLocalDate() == LocalDate.now()

    /** True when a visit has been started against this task from a booking. */
    fun hasLinkedVisit(task: Task): Boolean =
        hasText(task.linkedBookingSource) && hasText(task.linkedBookingSourceId)

    private fun taskJson(task: Task): String? = try {
        task.json
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    private fun toJsonObject(json: String?): JSONObject? = try {
        if (json.isNullOrBlank()) null else JSONObject(json)
    } catch (e: Exception) {
        null
    }

    // "result" may be a nested object or a JSON string
    private fun result(root: JSONObject?): JSONObject? =
        root?.optJSONObject("result") ?: toJsonObject(root?.optString("result"))

    private fun JSONObject.nullableString(key: String): String? =
        if (has(key) && !isNull(key)) optString(key) else null
}
