/*
 * Implements IDataSourceAnalytics by writing Info lines tagged "Analytics" to the injected
 * ILoggingConsole. The reset, timing, event, call-result and user-property calls log a line. The
 * device-rooted, requeue, Bundle-event and both trace methods have empty bodies, so neither trace
 * method runs its block.
 */
package com.draremex.passforcare.data.datasources

import android.os.Bundle
import com.draremex.passforcare.data.datasources.logging.ILoggingConsole

class DataSourceAnalyticsLocal(private val loggingConsole: ILoggingConsole) : IDataSourceAnalytics {
    override suspend fun resetAnalytics(userName: String) {
        loggingConsole.log(ILoggingConsole.MessageType.Info, "Analytics", "setUsername: userName = $userName")
    }

    override suspend fun logTimingEvent(useCaseName: String, milliSec: Long) {
        loggingConsole.log(ILoggingConsole.MessageType.Info, "Analytics", "logUseCase - useCaseName: $useCaseName, milliSec: $milliSec")
    }

    override suspend fun logDeviceRooted(source: String, sourceId: String, addToAnalytics: Boolean, addToFirebase: Boolean) {
    }

    override suspend fun logEvent(eventName: String, eventParamList: List<Pair<String, Any>>) {
        // Joins each pair as key=value with ", ", so [("a", 1), ("b", 2)] becomes "a=1, b=2".
        val params: String = eventParamList.joinToString(", ") { "${it.first}=${it.second}" }
        loggingConsole.log(ILoggingConsole.MessageType.Info, "Analytics", "logEvent - eventName: $eventName, eventParamList: $params")
    }

    override suspend fun traceVisitPerformance(type: String, scope: String, localDateTime: String, fgBg: IDataSourceAnalytics.VisitPerformanceType, parentGuarded: Boolean, showToast: Boolean, block: suspend () -> Unit) {
    }

    override suspend fun logCallResult(display: IDataSourceAnalytics.CallResult, number: String) {
        // Goes through the pair-list logEvent, so it logs "CALL_RESULT" with the enum name paired
        // with the number.
        logEvent("CALL_RESULT", listOf(display.name to number))
    }

    override suspend fun traceInitialSync(category: String, action: String, block: suspend () -> Unit) {
    }

    override suspend fun logUserProperty(name: String, value: String) {
        loggingConsole.log(ILoggingConsole.MessageType.Info, "Analytics", "setProperty: name = $name, value = $value")
    }

    override suspend fun logRequeueRequest(name: String?, category: String?, timeElapsedMs: Int, label: String, scope: String, value: Int) {
    }

    /**
     * Not suspend, unlike the other logEvent overload, so it can be called outside a coroutine.
     */
    override fun logEvent(screenName: String, bundle: Bundle) {
    }

    companion object
}
