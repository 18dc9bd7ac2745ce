/*
 * Implements SyncStatusSource by writing and reading timestamps through SyncStateDao, reporting
 * emulator and root state through Crashlytics CommonUtils, and building a JSON string of this
 * app's network usage over the last 24 hours. getSyncToken finds the app's uid and calls
 * getDataUsage once for Wi-Fi and once for mobile. Each result's DataUsage JSON is embedded in the
 * returned string. The timestamp getters return -1 when the DAO has no stored value.
 */
package com.draremex.passforcare.data.repositories.analytics

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.RemoteException
import com.draremex.passforcare.data.datasources.SyncStateDao
import com.draremex.passforcare.domain.repositories.SyncStatusSource
import com.google.firebase.crashlytics.internal.common.CommonUtils
import org.joda.time.DateTime

class DeviceAnalyticsRepository(private val context: Context, private val dataSourceRuntimeSettings: SyncStateDao) : SyncStatusSource {
    override suspend fun saveLastSyncTime(timestamp: Long) {
        dataSourceRuntimeSettings.setSyncTime(timestamp)
    }

    override fun hasPendingSync(): Boolean {
        // Reports whether the device looks like an emulator, not any sync state.
        return CommonUtils.isEmulator()
    }

    override suspend fun getLastDeviceDataUsageCheckMillis(): Long = dataSourceRuntimeSettings.getSyncTimeLong() ?: -1

    override fun isSyncInProgress(): Boolean {
        // Reports whether the device looks rooted, not whether a sync is running.
        return CommonUtils.isRooted()
    }

    override suspend fun updateSyncWindow(timestamp: Long) {
        dataSourceRuntimeSettings.setLastSync(timestamp)
    }

    override fun getSyncToken(): String? {
        return try {
            // Network usage is looked up by the uid of this app
            val networkStatsManager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
            val uid: Int = try {
                context.packageManager.getApplicationInfo(context.packageName, 0).uid
            } catch (exception: PackageManager.NameNotFoundException) {
                // If the package lookup fails, uid falls back to 0, so only buckets tagged with
                // uid 0 are summed.
                0
            }

            // Query network statistics for last 24 h for both wifi and cellular interface
            val to = DateTime.now()
            // The window is the 24 hours ending at the moment of the call, and both interface
            // queries share the same bounds.
            val from = to.minusHours(24)
            val wifiStats = getDataUsage(networkStatsManager, ConnectivityManager.TYPE_WIFI, from.millis, to.millis, uid)
            val cellularStats = getDataUsage(networkStatsManager, ConnectivityManager.TYPE_MOBILE, from.millis, to.millis, uid)
            """{"packageId": "${context.packageName}", "from": "$from", "to": "$to", "wifi": ${wifiStats.toJson()}, "mobile": ${cellularStats.toJson()}}""".trimIndent()
        } catch (exception: SecurityException) {
            // A SecurityException from the stats service, such as when usage access is not
            // granted, yields null instead of a token.
            null
        } catch (exception: RemoteException) {
            // A RemoteException from the system service also yields null.
            null
        }
    }

    override suspend fun getLastDeviceRootCheckMillis(): Long = dataSourceRuntimeSettings.getLastUpdate() ?: -1

    // Data class to model the received and transferred network data (WiFi or cellular)
    private data class DataUsage(val receivedBytes: Long, val transferredBytes: Long) {
        fun toJson(): String {
            // For 10 bytes received and 4 sent this gives {"receivedBytes": 10,
            // "transferredBytes": 4}.
            return """{"receivedBytes": $receivedBytes, "transferredBytes": $transferredBytes}""".trimIndent()
        }
    }

    // Execute a query to the OS to get the network statistics
    companion object {
        @Suppress("DEPRECATION")
        private fun getDataUsage(networkStatsManager: NetworkStatsManager, networkType: Int, from: Long, to: Long, uid: Int): DataUsage {
            // The summary holds buckets for every uid, so the loop below filters them.
            val nwStats = networkStatsManager.querySummary(networkType, null, from, to)
            var received: Long = 0
            var transferred: Long = 0
            // One Bucket is reused, and each getNextBucket call overwrites its fields.
            val bucket = NetworkStats.Bucket()
            try {
                while (nwStats.hasNextBucket()) {
                    nwStats.getNextBucket(bucket)
                    // Only buckets owned by the given uid count; for example, two matching buckets
                    // with rxBytes 100 and 50 give received 150.
                    if (bucket.uid == uid) {
                        received += bucket.rxBytes
                        transferred += bucket.txBytes
                    }
                }
            } finally {
                // Runs even if iteration throws, so the stats object is closed on every path.
                nwStats.close()
            }
            return DataUsage(received, transferred)
        }
    }
}
