/*
 * Defines the calls each analytics back end must accept: events given as name and value pairs or
 * as a Bundle, timings, user properties, call results, rooted-device and requeue reports, a reset,
 * and two traces that wrap a suspend block. The nested enums supply the trace kinds, attribute
 * names and call outcomes these calls use.
 */
package com.draremex.passforcare.data.datasources

import android.os.Bundle

/**
 * One analytics back end; RepositoryAnalytics fans every call out to each registered source.
 */
interface IDataSourceAnalytics {
    suspend fun logEvent(name: String, params: List<Pair<String, Any>>)

    /**
     * This overload is not a suspend function, so it can be called outside a coroutine.
     */
    fun logEvent(name: String, bundle: Bundle)

    suspend fun traceVisitPerformance(
        visitId: String,
        officeBid: String,
        userBid: String,
        type: VisitPerformanceType,
        isLeadVisit: Boolean,
        isUnscheduled: Boolean,
        block: suspend () -> Unit
    )

    suspend fun traceInitialSync(officeBid: String, userBid: String, block: suspend () -> Unit)

    suspend fun logCallResult(result: CallResult, value: String)

    suspend fun logTimingEvent(name: String, durationMillis: Long)

    suspend fun resetAnalytics(name: String)

    suspend fun logUserProperty(name: String, value: String)

    suspend fun logDeviceRooted(careworkerBid: String, officeBid: String, isRooted: Boolean, isEmulator: Boolean)

    suspend fun logRequeueRequest(
        username: String?,
        officeBid: String?,
        osVersion: Int,
        model: String,
        manufacturer: String,
        requeueCount: Int
    )

    enum class VisitPerformanceType { START, FINISH, CANCEL }

    enum class CallResult { ETAG_304, SUCCESS_200 }

    enum class PerformanceAttribute {
        OFFICE_BID, USER_BID, IS_LEAD_VISIT, IS_UNSCHEDULED, VISIT_ID;

        /**
         * asString lowercases the constant name, so IS_LEAD_VISIT becomes "is_lead_visit".
         */
        fun asString(): String = name.lowercase()
    }

    enum class PerformanceTrace {
        VISIT_START, VISIT_FINISH, VISIT_CANCEL, INITIAL_SYNC;

        fun asString(): String = name.lowercase()
    }
}
