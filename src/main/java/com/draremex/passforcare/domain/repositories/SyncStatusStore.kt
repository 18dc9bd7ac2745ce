/*
 * Synchronous view of sync state: last sync time, result as a Boolean with optional text, running,
 * forced and due checks, and the interval in milliseconds.
 */
package com.draremex.passforcare.domain.repositories

import org.joda.time.DateTime

interface SyncStatusStore {
    fun getLastSyncTime(): DateTime?
    fun resetSync(): Unit

    fun getSyncResult(): Pair<Boolean, String?>

    fun isSyncRunning(): Boolean
    fun isForced(): Boolean

    fun isSyncDue(): Boolean


    fun getSyncIntervalMillis(): Long

}
