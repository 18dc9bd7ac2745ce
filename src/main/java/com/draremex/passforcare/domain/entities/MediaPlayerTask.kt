/*
 * Holds one scheduled visit task and derives its sort time and display timings from the raw json.
 * ScheduledInfoParser reads the lead and support scheduled info lazily, and the results are cached
 * in transient fields, so after deserialization they are parsed again on first use. Sorting
 * prefers the lead start, then the support start, then the start property. Timings prefer support,
 * then lead, then the formatted start. equals and hashCode compare only the five constructor
 * values and ignore the caches.
 */
package com.draremex.passforcare.domain.entities

import com.draremex.passforcare.data.utils.ScheduledInfoParser
import java.io.Serializable
import kotlin.jvm.Transient
import kotlin.math.floor
import org.joda.time.DateTime
import org.joda.time.Duration

data class MediaPlayerTask(
    val visitId: String? = null,
    val visitTaskId: String? = null,
    val taskDisplay: String? = null,
    val start: DateTime? = null,
    val json: String = "{}"
) : Serializable {
    /**
     * Joda pattern with the day first and a 24-hour clock, shared by every formatted string here.
     */
    private val dateTimeFormat = "dd/MM/yyyy HH:mm"

    @Transient
    private var leadScheduledInfo: ScheduledInfo? = null
    @Transient
    private var supportScheduledInfo: ScheduledInfo? = null

    /**
     * A null parse result is not cached, so the json is parsed again on each call until it yields
     * info.
     */
    private fun getLeadScheduledInfo() : ScheduledInfo? = this.leadScheduledInfo ?: ScheduledInfoParser.parseLead(this.json).also { this.leadScheduledInfo = it }

    private fun getSupportScheduledInfo() : ScheduledInfo? = this.supportScheduledInfo ?: ScheduledInfoParser.parseSupport(this.json).also { this.supportScheduledInfo = it }

    /**
     * Returns null for a null or empty string, and for any text DateTime.parse rejects, so bad
     * json times fall through to the next option instead of throwing.
     */
    private fun toParsedDateTime(string: String?) : DateTime? = try {
        if (string.isNullOrEmpty()) null else DateTime.parse(string)
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: UnsupportedOperationException) {
        null
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaPlayerTask) return false
        if (visitId != other.visitId) return false
        if (visitTaskId != other.visitTaskId) return false
        if (taskDisplay != other.taskDisplay) return false
        if (start != other.start) return false
        if (json != other.json) return false
        return true
    }

    fun getStartTimeForSorting(): DateTime? {
        return toParsedDateTime(this.getLeadScheduledInfo()?.start) ?: toParsedDateTime(this.getSupportScheduledInfo()?.start) ?: start
    }

    fun getVisitDisplay(): String? {
        return ScheduledInfoParser.visitDisplay(this.taskDisplay, this.json)
    }

    fun getVisitDisplayTimings(): String {
        // Support takes precedence even when lead info is also present.
        return if (ScheduledInfoParser.hasSupport(this.json)) {
            this.getPlannedTimeString(toParsedDateTime(this.getSupportScheduledInfo()?.start), toParsedDateTime(this.getSupportScheduledInfo()?.end))
        } else {
            if (ScheduledInfoParser.hasLead(this.json)) {
                this.getPlannedTimeString(toParsedDateTime(this.getLeadScheduledInfo()?.start), toParsedDateTime(this.getLeadScheduledInfo()?.end))
            } else {
                (this.start?.toString(dateTimeFormat)) ?: ""
            }
        }
    }

    /**
     * @return a string representation of the planned visit time for a visit e.g
     * 02/08/2023 00:02 - 09/08/2023 00:09 (168h 7m)
     */
    private fun getPlannedTimeString(dtStart:DateTime?, dtEnd:DateTime?): String {
        // If either end is missing or unparseable, the result is an empty string rather than a
        // partial range.
        return if (dtStart == null || dtEnd == null) ""
        else {
            val duration = Duration(dtStart, dtEnd)
            // For example, 10087 minutes gives 10087/60f = 168.1, floored to 168, and 10087 rem 60
            // = 7, producing "168h 7m".
            val elapsedHours = floor(duration.standardMinutes.div(60f)).toInt()
            val elapsedMinutes = duration.standardMinutes.rem(60)
            val durationText = "${elapsedHours}h"+" ${elapsedMinutes}m"
            val startDateText = dtStart.toString(dateTimeFormat)
            val endDateText = dtEnd.toString(dateTimeFormat)
            "$startDateText - $endDateText ($durationText)"
        }
    }


    override fun hashCode(): Int {
        var result = visitId?.hashCode() ?: 0
        result = 31 * result + (visitTaskId?.hashCode() ?: 0)
        result = 31 * result + (taskDisplay?.hashCode() ?: 0)
        result = 31 * result + (start?.hashCode() ?: 0)
        result = 31 * result + json.hashCode()
        return result
    }

}
