/*
 * Judges the stored last-sync time against a three-day window. Both public checks parse the ISO
 * string stored under sync_etags.last_synced_time. One returns the milliseconds left in the
 * window, the other whether the window has passed.
 */
package com.draremex.passsystem.shared.auth.login

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

@Suppress("LocalVariableName")
object LastSyncTimeIsExpired {

    private fun getLastSyncOfSessionExpiredDate(
        syncPreferences: SyncEtagPreferences
    ) = syncPreferences.getString(
        "sync_etags.last_synced_time"
    )?.let { stringValue -> DateTime.parse(stringValue) }

    // Get the millis until the session of the last sync expires.
    // Returns -1 if it is already expired or no last sync time is stored
    fun getMillisUntilSessionExpired(syncPreferences: SyncEtagPreferences): Long {
        return this.getLastSyncOfSessionExpiredDate(syncPreferences = syncPreferences)?.let {
            val sessionExpiresOn = it
                .plusDays(3)
            val now = DateTime.now()

            (sessionExpiresOn.millis - now.millis).takeIf { millis -> millis > 0L }
        } ?: -1
    }

    fun isLastSyncOfSessionExpired(syncPreferences: SyncEtagPreferences): Boolean? {
        this.getLastSyncOfSessionExpiredDate(syncPreferences = syncPreferences)?.let {
            val now = DateTime.now()

            return when{
                // A stored time that lies in the future counts as expired.
                it.isAfter(now) -> true
                else -> {
                    // Subtracting the stored millis gives a DateTime whose millis equal the
                    // elapsed time. isAfter then compares it with 259,200,000 ms, so exactly three
                    // days elapsed is still not expired.
                    val differenceMillis = now.minus(it.getMillis())

                    differenceMillis.isAfter(
                        TimeUnit.DAYS.toMillis(3L)
                    )
                }
            }
        }
        return null
    }

}
