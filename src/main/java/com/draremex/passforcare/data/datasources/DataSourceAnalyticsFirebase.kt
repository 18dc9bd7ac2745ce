/*
 * Forwards the app's analytics calls to Firebase Analytics and its timing measurements to Firebase
 * Performance. The list-based logEvent packs typed parameters into a Bundle, and the call-result,
 * timing, rooted-device and requeue helpers all reuse it with fixed event names. The visit and
 * initial-sync trace methods build a map of string attributes. They pass it, with a trace name and
 * the caller's block, to runActionWithPerformanceMonitoring, which times that block. Performance
 * collection is switched on once, when the instance is created.
 */
package com.draremex.passforcare.data.datasources

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance

class DataSourceAnalyticsFirebase(
        val firebaseAnalytics: FirebaseAnalytics,
        val firebasePerformance: FirebasePerformance
) : IDataSourceAnalytics{
    /**
     * Runs at construction, so performance collection is enabled before any trace method can start
     * a trace.
     */
    init {
        firebasePerformance.setPerformanceCollectionEnabled(true)
    }

    override suspend fun logEvent(name: String, params: List<Pair<String, Any>>) {
        val firebaseParams = Bundle()
        // Each value goes into the Bundle through the matching typed put, and any other type is
        // stored as its toString(), so a Short 3 arrives as the string "3". A repeated key
        // overwrites the earlier entry.
        params.forEach { (key,value) ->
            when(value) {
                is String -> firebaseParams.putString(key, value)
                is Boolean -> firebaseParams.putBoolean(key, value)
                is Int -> firebaseParams.putInt(key, value)
                is Long -> firebaseParams.putLong(key, value)
                is Float -> firebaseParams.putFloat(key, value)
                is Double -> firebaseParams.putDouble(key, value)
                else-> {
                    firebaseParams.putString(key,value.toString())
                }
            }
        }
        firebaseAnalytics.logEvent(name, firebaseParams)
    }

    override suspend fun traceVisitPerformance(
            visitId: String,
            officeBid: String,
            userBid: String,
            type: IDataSourceAnalytics.VisitPerformanceType,
            isLeadVisit: Boolean,
            isUnscheduled: Boolean,
            block: suspend () -> Unit
    ) {
        // Trace attributes take only strings, so the two booleans are sent as "true" or "false".
        val attributes = mapOf(
                IDataSourceAnalytics.PerformanceAttribute.OFFICE_BID.asString() to officeBid,
                IDataSourceAnalytics.PerformanceAttribute.USER_BID.asString() to userBid,
                IDataSourceAnalytics.PerformanceAttribute.IS_LEAD_VISIT.asString() to isLeadVisit.toString(),
                IDataSourceAnalytics.PerformanceAttribute.IS_UNSCHEDULED.asString() to isUnscheduled.toString(),
                IDataSourceAnalytics.PerformanceAttribute.VISIT_ID.asString() to visitId
        )

        // Each visit phase is recorded under its own trace name, which keeps start, finish and
        // cancel timings apart.
        val traceName = when(type) {
            IDataSourceAnalytics.VisitPerformanceType.START -> IDataSourceAnalytics.PerformanceTrace.VISIT_START.asString()
            IDataSourceAnalytics.VisitPerformanceType.FINISH -> IDataSourceAnalytics.PerformanceTrace.VISIT_FINISH.asString()
            IDataSourceAnalytics.VisitPerformanceType.CANCEL -> IDataSourceAnalytics.PerformanceTrace.VISIT_CANCEL.asString()
        }

        runActionWithPerformanceMonitoring(attributes, traceName, block)
    }

    override suspend fun traceInitialSync(officeBid: String, userBid: String, block: suspend () -> Unit) {
        val attributes = mapOf(
                IDataSourceAnalytics.PerformanceAttribute.OFFICE_BID.asString() to officeBid,
                IDataSourceAnalytics.PerformanceAttribute.USER_BID.asString() to userBid
        )

        runActionWithPerformanceMonitoring(
                attributes,
                IDataSourceAnalytics.PerformanceTrace.INITIAL_SYNC.asString(),
                block
        )
    }

    override suspend fun logCallResult(result: IDataSourceAnalytics.CallResult, value: String) {
        val analyticsName = "CALL_RESULT"
        // The event carries one parameter whose key is the enum constant's name and whose value is
        // the given string.
        logEvent(analyticsName, listOf(Pair(result.name,value)))
    }

    override suspend fun logTimingEvent(name: String, durationMillis: Long) {
        // The duration is a Long, so logEvent stores it with putLong under the key milliSec.
        val timingsParams = listOf(Pair("milliSec", durationMillis))
        logEvent(name, timingsParams)
    }

    override suspend fun resetAnalytics(name: String) {
        // The given name becomes the Firebase user id for events logged afterwards.
        firebaseAnalytics.setUserId(name)
    }

    override suspend fun logUserProperty(name: String, value: String) {
        firebaseAnalytics.setUserProperty(name, value)
    }

    /**
     * This non-suspending overload hands a ready-made Bundle straight to Firebase, without the
     * type conversion done by the list-based logEvent.
     */
    override fun logEvent(name: String, bundle: Bundle) {
        firebaseAnalytics.logEvent(name, bundle)
    }

    override suspend fun logDeviceRooted(
            careworkerBid: String,
            officeBid: String,
            isRooted: Boolean,
            isEmulator: Boolean) {
        val analyticsParams = listOf(
                Pair("careworkerBid", careworkerBid),
                Pair("officeBid", officeBid)
        )
        // The two checks are independent: a rooted emulator logs both events with the same
        // parameters, and a device that is neither logs nothing.
        if (isRooted) {
            val name = "device_is_rooted"
            logEvent(name, analyticsParams)
        }
        if (isEmulator) {
            val name = "device_is_emulator"
            logEvent(name, analyticsParams)
        }
    }





    override suspend fun logRequeueRequest(
            username: String?,
            officeBid: String?,
            osVersion: Int,
            model: String,
            manufacturer: String,
            requeueCount: Int
    ){
        val name = "requeue_request"
        // Null username or office values are sent as "unknown", while osVersion and requeueCount
        // are Ints and land in the Bundle through putInt.
        val params = listOf(
                Pair("username", username?: "unknown"),
                Pair("officeBid", officeBid?: "unknown"),
                Pair("osVersion", osVersion),
                Pair("model", model),
                Pair("manufacturer", manufacturer),
                Pair("requeueCount", requeueCount)
        )
        logEvent(name, params)
    }

    private suspend fun runActionWithPerformanceMonitoring(
            attributes: Map<String, String>,
            traceName:String,
            block: suspend () -> Unit
    ){
        // The trace starts before the attributes are attached and before block runs. The finally
        // stops it even when block throws or the coroutine is cancelled, and the exception still
        // reaches the caller.
        val trace = firebasePerformance.newTrace(traceName)
        trace.start()
        try {
            attributes.map { attribute ->
                trace.putAttribute(attribute.key, attribute.value)
            }
            block()
        } finally {
            trace.stop()
        }
    }
}
