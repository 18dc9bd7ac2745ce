/*
 * Represents a scheduled care task, with its customer, booking and duplicate links and the raw
 * JSON it came from. Callers must assign json after construction. The planned times and the
 * schedule flag read it through lead and support schedule blocks that ScheduledInfoParser parses
 * lazily, and removeResultFromTaskJson reads it directly. Lead values win over support values, and
 * the constructor's start and end are the fallback. Because json is declared in the body, equals,
 * hashCode and copy ignore it, so a copy has it unset.
 */
package com.draremex.passforcare.domain.entities

import com.draremex.passforcare.data.utils.ScheduledInfoParser
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.Serializable
import java.io.StringWriter
import org.joda.time.DateTime

data class Task(override val id : String? = null,
                override val status : TaskStatus? = null,
                override val taskDisplay : String? = null,
                override val start : DateTime,
                override val end : DateTime,
                override val customerId : String? = null,
                override val customerBid : String? = null,
                override val customerDisplay : String? = null,
                override val customerBuilding : String? = null,
                override val customerFloor : String? = null,
                override val customerRoom : String? = null,
                override val visitTaskId : String? = null,
                override val schema : TaskType? = null,
                override val careplanInfo : CareplanInfo? = null,
                override val taskCompletionStatus : TaskCompletionStatus,
                override val bookingId : String? = null,
                override val bookingSourceId : String? = null,
                override val bookingSource : String? = null,
                override val duplicateOf : String? = null,
                override val duplicatedBy : String? = null,
                override val locallyModified : Boolean,
                override val linkedBookingSource : String? = null,
                override val linkedBookingSourceId : String? = null) : Serializable, BaseTask{

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, and so does any
     * getter below that parses schedule info.
     */
    lateinit var json: String
    val plannedEndTime: DateTime?
        get() {
            return try {
                val plannedEndTimeString = leadScheduledInfo?.end ?: supportScheduledInfo?.end
                // If lead end is null and support end is set, the support string is parsed; if
                // both are null, the constructor's end is returned; a malformed string makes
                // DateTime.parse throw IllegalArgumentException, and the result is null.
                plannedEndTimeString?.let { DateTime.parse(it) } ?: end
            } catch (ex: java.lang.IllegalArgumentException) {
                null
            } catch (ex: UnsupportedOperationException) {
                null
            }

        }

    /**
     * Unlike plannedEndTime, this has no fallback to end, so it is null when neither block has an
     * end.
     */
    val plannedEndTimeAsString: String?
        get() = leadScheduledInfo?.end ?: supportScheduledInfo?.end

    // Parsed from the JSON on access; parsed again while the result is still null
    private var supportScheduledInfo: ScheduledInfo? = null
        get() {
            if (field == null) {
                field = ScheduledInfoParser.parseSupport(json)
            }
            return field
        }

    // Parsed from the JSON on access unless set; parsed again while the result is still null
    var leadScheduledInfo: ScheduledInfo? = null
        get() {
            if (field == null) {
                field = ScheduledInfoParser.parseLead(json)
            }
            return field
        }

    val plannedStartTime: DateTime?
        get() {
            return try {
                val plannedStartTimeString = leadScheduledInfo?.start ?: supportScheduledInfo?.start
                // Same precedence as plannedEndTime: lead start, then support start, then the
                // constructor's start; a malformed string gives null.
                plannedStartTimeString?.let { DateTime.parse(it) } ?: start
            } catch (ex: java.lang.IllegalArgumentException) {
                null
            } catch (ex: UnsupportedOperationException) {
                null
            }

        }

    val plannedStartTimeAsString: String?
        get() = leadScheduledInfo?.start ?: supportScheduledInfo?.start

    /**
     * Only the lead block is consulted, so support-only scheduling still reads as false.
     */
    val isTaskScheduled: Boolean get() = leadScheduledInfo?.taskHasSchedule ?: false

    // Returns the task JSON without its "result" member, or the raw JSON if it cannot be parsed
    fun removeResultFromTaskJson(): String {
        try {
            val jsonElement = JsonParser.parseString(json)
            // The removal changes only the parsed tree, so the json field keeps its result member;
            // if the key is absent, nothing is removed.
            jsonElement.asJsonObject.remove("result")

            val gson = Gson()
            val stringWriter = StringWriter()
            gson.toJson(jsonElement, stringWriter)

            return stringWriter.toString()

        } catch (ex: JsonParseException) {
            return json
        }
    }

    /**
     * Holds the task's care-plan version, task identifier and index; it is Serializable so it can
     * be serialized with its enclosing Task.
     */
    data class CareplanInfo(val version: Int? = null,
                            val taskBid: String? = null,
                            val index: Int? = null) : Serializable
}
