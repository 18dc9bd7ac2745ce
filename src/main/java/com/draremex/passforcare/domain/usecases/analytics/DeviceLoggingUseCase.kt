/*
 * Runs two independent, rate-limited logging steps against a sync-status store. The device step
 * sends its two flags to both the logger and the process repository. The data-usage step logs a
 * sync token. Each step reads its own last-run timestamp, returns early when it is still recent,
 * and stores the current time only after its work completes. The log entry point runs the device
 * step first, then the data-usage step.
 */
package com.draremex.passforcare.domain.usecases.analytics

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncStatusSource
import org.joda.time.DateTime

class DeviceLoggingUseCase(
    private val repositoryLogger: LoggerRepository,
    private val repositoryAnalytics: ProcessRepository,
    private val deviceAnalyticsRepository: SyncStatusSource
) {
    /**
     * Captured once at construction, so every gate compares against the instance's creation time
     * rather than the time of each call.
     */
    private val dateTimeNow = DateTime.now()

    suspend fun log(appVersionCode: String, appEdition: String) {
        logDeviceRooted(appVersionCode,appEdition)
        logDataUsage()
    }

    suspend fun logDataUsage() {
        // Zero means never recorded and always proceeds. With the last run on day 40 of the same
        // year, a call on day 40 returns, while one on day 41 proceeds.
        val lastSyncTime = deviceAnalyticsRepository.getLastDeviceDataUsageCheckMillis()
        // Skip when data usage was already logged today
        if (lastSyncTime > 0L && (dateTimeNow.year <= DateTime(lastSyncTime).year) and (dateTimeNow.dayOfYear <= DateTime(
                lastSyncTime
            ).dayOfYear)
        ) {
            return
        }
        // A null token returns without updating the window, so the next call tries again.
        val syncToken = deviceAnalyticsRepository.getSyncToken() ?: return
        repositoryLogger.logDebug(syncToken)
        deviceAnalyticsRepository.updateSyncWindow(System.currentTimeMillis())
    }

    suspend fun logDeviceRooted(appVersionCode: String, appEdition: String) {
        // This is a rolling 24-hour window. At 10:00 with the last check at 11:00 the previous
        // day, the cutoff of 10:00 yesterday is earlier, so the check is skipped.
        val lastDeviceCheckTime = deviceAnalyticsRepository.getLastDeviceRootCheckMillis()
        // Device checks run at most once per day
        if ((dateTimeNow.minusDays(1).millis) <= lastDeviceCheckTime) {
            val className = DeviceLoggingUseCase::class.java.name
            repositoryLogger.logError(className, "Not performing device checks, last checked at ${DateTime(lastDeviceCheckTime)}")
            return
        }
        val hasMultipleUsers = deviceAnalyticsRepository.hasPendingSync()
        val isDeviceRooted =deviceAnalyticsRepository.isSyncInProgress()
        repositoryLogger.setLoggingEnabled(hasMultipleUsers, isDeviceRooted)
        repositoryAnalytics.logDevice(
            appVersionCode,
            appEdition,
            hasMultipleUsers,
            isDeviceRooted
        )
        // Saved only after logDevice returns, so a throw there leaves the old timestamp and allows
        // a retry.
        deviceAnalyticsRepository.saveLastSyncTime(System.currentTimeMillis())
    }
}
