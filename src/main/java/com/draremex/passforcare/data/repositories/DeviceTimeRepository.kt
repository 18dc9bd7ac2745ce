/*
 * Answers sync-status questions by two routes: the expiry, interval, due and reset calls pass
 * straight to the ExpiryTracker, while the other checks read the device's automatic time and
 * automatic time zone settings through the context's content resolver. getSyncResult combines both
 * settings checks into one flag plus a readable message.
 */
package com.draremex.passforcare.data.repositories

import android.content.Context
import android.provider.Settings
import com.draremex.passforcare.data.datasources.ExpiryTracker
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import org.joda.time.DateTime

class DeviceTimeRepository(
    private val dataSource: ExpiryTracker,
    private val context: Context
) : SyncStatusStore {

    override fun resetSync() {
        dataSource.reset()
    }

    override fun getLastSyncTime(): DateTime {
        return dataSource.getExpiry()
    }

    override fun getSyncIntervalMillis(): Long {
        return dataSource.getTtl()
    }

    override fun isSyncDue(): Boolean {
        return dataSource.isExpired()
    }

    /**
     * True only when the automatic time zone setting reads 1; a missing setting falls back to the
     * default 0, so the result is false.
     */
    override fun isSyncRunning(): Boolean {
        return Settings.System.getInt(
            context.contentResolver,
            Settings.Global.AUTO_TIME_ZONE, 0
        ) == 1
    }

    override fun getSyncResult(): Pair<Boolean, String> {
        val forced = isForced()
        val running = isSyncRunning()
        val result = forced && running

        return Pair(
            result,
            "Device Time is auto set: $forced | Device Time Zone is auto set: $running"
        )
    }

    override fun isForced(): Boolean {
        return Settings.System.getInt(
            context.contentResolver,
            Settings.Global.AUTO_TIME, 0
        ) == 1
    }
}
