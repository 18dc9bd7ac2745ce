/*
 * Keeps small pieces of app state in one SharedPreferences file: the last sync time, a stored
 * long, several encryption-related booleans, a failure counter, per-key warning flags and
 * per-document image path maps stored as Moshi JSON. Most methods read or write a single key from
 * the companion constants. Several method pairs share a key, so one method's write is what its
 * partner later reads. Writes through edit().commit() finish before the method returns, while
 * setSyncInterval uses the KTX edit block, which applies asynchronously.
 */
package com.draremex.passforcare.data.datasources

import android.content.SharedPreferences
import androidx.core.content.edit
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.squareup.moshi.Types
import org.joda.time.DateTime

class SharedPreferencesCacheStore(
    private val prefs: SharedPreferences
) : AppPreferences{
    private var lastSyncMillis = 0L

    // With nothing stored the epoch start is returned.
    override fun getLastSyncTime(): DateTime =
        prefs.getString(BOOKING_START_KEY, null)?.let { DateTime.parse(it) } ?: DateTime(0)

    /**
     * Stored as the DateTime's string form so getLastSyncTime can parse it back with
     * DateTime.parse.
     */
    override suspend fun setLastSyncTime(time: DateTime) {
        prefs.edit().putString(BOOKING_START_KEY, time.toString()).commit()
    }

    /**
     * getLong throws ClassCastException when the key holds a non-long value, and the catch turns
     * that or any other failure into 0.
     */
    override fun getSyncInterval(): Long {
            var lastSync = 0L
            try {
                lastSync = prefs.getLong(BOOKING_LOCAL_LAST_SYNC, 0)
            }catch (e: Throwable){
                // An unreadable stored value falls back to 0
            }
            return lastSync
        }

    /**
     * The value is also kept in lastSyncMillis. edit{} without commit = true uses apply(), so the
     * disk write completes after this method returns.
     */
    override fun setSyncInterval(value: Long) {
            lastSyncMillis = value
            prefs.edit{putLong(BOOKING_LOCAL_LAST_SYNC,lastSyncMillis)}
        }


    /**
     * Defaults to true when the key has never been written.
     */
    override fun isEnabled(): Boolean = prefs.getBoolean(IS_NETWORK_CACHE_ENCRYPTION_ENABLED, true)

    override fun setEnabled(value: Boolean) {
            prefs.edit().putBoolean(IS_NETWORK_CACHE_ENCRYPTION_ENABLED,value).commit()
        }

    /**
     * Reads the flag that clearAll sets to true, so this returns false until clearAll has run.
     */
    override fun isLoggedIn(): Boolean =
        prefs.getBoolean(IS_NETWORK_CACHE_ENCRYPTION_PERMANENTLY_DISABLED, false)

    /**
     * Reads the flag that clearCache sets to true, and returns false until then.
     */
    override fun getNullableFlag(): Boolean =
        prefs.getBoolean(IS_NETWORK_CACHE_ENCRYPTION_MIGRATION_DONE, false)

    /**
     * Reads the flag that clearSession sets to true, and returns false until then.
     */
    override fun getDefaultFlag(): Boolean =
        prefs.getBoolean(IS_DOCUMENT_FILE_ENCRYPTION_MIGRATION_DONE,false)

    /**
     * Shares its key with removeKey: the prefix is followed directly by the given string, so "42"
     * gives VISIT_OFFLINE_WARNING_42, which reads true once removeKey("42") has run.
     */
    override fun getStoredFlag(key: String): Boolean =
        prefs.getBoolean(VISIT_OFFLINE_WARNING_PREFIX + key, false)


    /**
     * A missing key or a stored JSON null gives an empty map, and any entry whose list decodes as
     * null becomes an empty list. Malformed JSON makes fromJson throw out of this method.
     */
    override fun getDocumentImgTracker(uuid: String): Map<String, List<ImagePath>> {
        val json = prefs.getString(DOC_IMG_TRACKER_PREFIX + uuid, null)
        return json?.let {
            NetworkMoshiFactory.moshi.adapter<Map<String, List<ImagePath>?>>(
                Types.newParameterizedType(
                    MutableMap::class.java,
                    String::class.java,
                    Types.newParameterizedType(
                        MutableList::class.java,
                        ImagePath::class.java
                    )
                )
            ).fromJson(it)
        }?.mapValues { it.value.orEmpty() }.orEmpty()
    }

    /**
     * Builds the same Map<String, List<ImagePath>> type as the getter, so JSON written here reads
     * back through it.
     */
    override fun setDocumentImgTracker(uuid: String, value: Map<String, List<ImagePath>>) {
      val adapter = NetworkMoshiFactory.moshi.adapter<Map<String, List<ImagePath>?>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Types.newParameterizedType(
                    MutableList::class.java,
                    ImagePath::class.java
                )
            )
        )
        prefs.edit().putString(DOC_IMG_TRACKER_PREFIX + uuid, adapter.toJson(value)).commit()
    }

    override suspend fun removeKey(key: String) {
        prefs.edit()
            .putBoolean(VISIT_OFFLINE_WARNING_PREFIX + key, true)
            .commit()
    }

    override suspend fun setFlag(key: String, value: Boolean) {
        // An underscore goes between prefix and key, so key "7" gives
        // VISIT_MEDICATION_INTERVAL_WARNING_PREFIX_7. getFlag builds the same string, so the two
        // must stay in step.
        prefs.edit().putBoolean("${VISIT_MEDICATION_INTERVAL_WARNING_PREFIX}_$key",value).commit()
    }

    override fun getFlag(key: String): Boolean {
        return prefs.getBoolean("${VISIT_MEDICATION_INTERVAL_WARNING_PREFIX}_$key", false)
    }

    override fun getRetryCount(): Int = prefs.getInt(CACHE_ENCRYPTION_ATTEMPT_FAILURES, 0)

    override fun clearCache() {
        prefs.edit().putBoolean(IS_NETWORK_CACHE_ENCRYPTION_MIGRATION_DONE, true).commit()
    }

    override suspend fun clearAll() {
        prefs.edit()
            .putBoolean(IS_NETWORK_CACHE_ENCRYPTION_PERMANENTLY_DISABLED,true)
            .commit()
    }

    /**
     * Reads the counter that getRetryCount returns and writes it back plus one: 0 becomes 1, 2
     * becomes 3.
     */
    override suspend fun resetPreferences() {
        prefs.edit()
            .putInt(CACHE_ENCRYPTION_ATTEMPT_FAILURES,  getRetryCount()+1).commit()
    }
    override fun clearSession() {
        prefs.edit()
            .putBoolean(IS_DOCUMENT_FILE_ENCRYPTION_MIGRATION_DONE, true)
           .commit()
    }

    companion object {
        private const val BOOKING_START_KEY = "BOOKING_START_KEY"
        private const val BOOKING_LOCAL_LAST_SYNC = "BookingLocalLastSync"
        private const val IS_NETWORK_CACHE_ENCRYPTION_ENABLED = "isNetworkCacheEncryptionEnabled"
        private const val IS_NETWORK_CACHE_ENCRYPTION_MIGRATION_DONE = "isNetworkCacheEncryptionMigrationDone"
        private const val IS_DOCUMENT_FILE_ENCRYPTION_MIGRATION_DONE = "isDocumentFileEncryptionMigrationDone"
        private const val IS_NETWORK_CACHE_ENCRYPTION_PERMANENTLY_DISABLED = "isNetworkCacheEncryptionPermanentlyDisabled"
        private const val CACHE_ENCRYPTION_ATTEMPT_FAILURES = "cacheEncryptionAttemptFailures"
        private const val VISIT_MEDICATION_INTERVAL_WARNING_PREFIX = "VISIT_MEDICATION_INTERVAL_WARNING_PREFIX"
        private const val VISIT_OFFLINE_WARNING_PREFIX = "VISIT_OFFLINE_WARNING_"
        private const val DOC_IMG_TRACKER_PREFIX = "DOC_IMG_TRACKER_"
    }
}
