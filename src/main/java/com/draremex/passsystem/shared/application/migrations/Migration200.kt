/*
 * Moves data out of legacy shared preference files into newly named stores, then empties and
 * deletes each legacy file. migrationPairs keeps only legacy names whose file is on disk.
 * performMigration walks those names and copies each non-empty source into its destination.
 * Upload-queue entries get special handling: each stored metadata JSON is paired with a request
 * file read from the app files directory. init runs all of this only when the version code stored
 * in "keep.v1.global_configs" is below 200.
 */
package com.draremex.passsystem.shared.application.migrations

import android.content.Context
import android.content.SharedPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.FileHelper
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.BasePreferences
import com.draremex.passsystem.clean.data.repository.network.posts.PostMetadata
import com.draremex.passsystem.clean.data.utils.copyTo
import com.draremex.passsystem.clean.data.utils.insert
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import java.io.File
import java.io.FileNotFoundException

class Migration200(
    private val context: Context,
    private val fileHelper: FileHelper,
    private val logger: Logger
) : Migration {

    /**
     * The existence filter runs once, when the object is built, so files created later are not
     * picked up. "StorageDataRepository" and "UserSharedPreferences" both copy into
     * "user.user_details".
     */
    internal val migrationPairs: Map<String, String> = mapOf(
        "AnalyticsPreferences" to "user.analytics",
        "CpmPreferences" to "run.cpm",
        "DocumentMetaDataPreferences" to "keep.document_metadata",
        "NetworkPersistentStorageDataRepository" to "keep.network_environment",
        "office" to "user.office",
        "PersistentStorageDataRepository" to "keep.persistent",
        "StorageDataRepository" to "user.user_details",
        "SettingsSharedPreferences" to "user.settings",
        "sync_etags" to "user.sync_etags",
        "UserSharedPreferences" to "user.user_details",
        "KEY_TIMEOUT_CONFIG_PREFERENCE_V2" to "user.time_out",
        "task_store" to "keep.upload_queue"
    ).filter { fileHelper.getSharedPrefsFile(it.key).exists() }

    /* Workmanager migration */
    private fun migrateWorkManager(from: String) {
        val tasks = context.getSharedPreferences(from, Context.MODE_PRIVATE).all

        // Only String values are handled; entries of any other type are left behind and then wiped
        // along with the source file.
        tasks.values.forEach {
            if (it is String) {
                // Each value is parsed as PostMetadata JSON, and its postId names the file under
                // filesDir that holds the request body. A malformed value throws here, and the
                // exception is not caught.
                val apiInfo = Gson().fromJson(it, PostMetadata::class.java)
                val id = apiInfo.postId

                val file = File("${context.filesDir}/$id")
                try {
                    val request = file.readText()

                    val temp = BasePreferences.create(context, "keep.upload_queue")
                    // Metadata goes under "meta_<id>" and the request under "<id>". The request
                    // file is deleted only after both inserts succeed.
                    temp.insert("meta_$id", it)
                    temp.insert(id, request)

                    file.delete()
                    logger.e(Migration200::class.java, "work manager migration: migrating file ${file.path}...")
                } catch (e: FileNotFoundException) {
                    logger.e(Migration200::class.java, "work manager migration: migrating file ${file.path}...file was missing")
                }
            }
        }
    }

    fun init() {
        if (hasMigrationToApply(getStoredVersionCode())) {
            performMigration()
        }
    }

    override fun performMigration() {
        migrationPairs.forEach {
            val origin = context.getSharedPreferences(it.key, Context.MODE_PRIVATE)
            // Empty sources copy nothing, but they still fall through to the clear-and-delete
            // step.
            if (origin.all.isNotEmpty()) {
                when (it.key) {
                    "task_store" -> {
                        migrateWorkManager(it.key)
                    }
                    "CRYPTO_SHARED_PREFERENCES" -> {
                        val destination = context.getSharedPreferences(it.value, Context.MODE_PRIVATE)
                        origin.copyTo(destination)
                    }
                    "KEY_SHARED_PREFERENCE" -> {
                        val destination = context.getSharedPreferences(it.value, Context.MODE_PRIVATE)
                        origin.copyTo(destination)
                    }
                    else -> {
                        val destination = BasePreferences.create(context, it.value)
                        origin.copyTo(destination)
                    }
                }
            }
            // Clearing with a synchronous commit before deleting the XML file means no stale
            // values remain in the source.
            val clear = origin.edit()
            clear.clear()
            clear.commit()
            fileHelper.getSharedPrefsFile(it.key)
                .delete()
        }
    }

    /**
     * Falls back to NEW_INSTALLATION (-1) when the key is absent, so a store that was never
     * written still counts as needing migration.
     */
    internal fun getStoredVersionCode() = getVersionCodePreferences().getInt(PS_PREFERENCES_VERSION_CODE, NEW_INSTALLATION)

    internal fun getVersionCodePreferences(): SharedPreferences {
        return context.getSharedPreferences("keep.v1.global_configs", Context.MODE_PRIVATE)
    }

    /**
     * For example, a stored 199 or -1 gives true, while 200 or above gives false.
     */
    override fun hasMigrationToApply(fromVersion: Int): Boolean = fromVersion < VERSION_CODE

    companion object {
        const val PS_PREFERENCES_VERSION_CODE: String = "PS_PREFERENCES_VERSION_CODE"
        const val NEW_INSTALLATION: Int = -1
        const val VERSION_CODE: Int = 200
    }
}
