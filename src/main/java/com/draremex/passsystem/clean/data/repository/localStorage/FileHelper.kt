/*
 * Locates and manages the app's SharedPreferences XML files on disk. It derives the shared_prefs
 * folder from context.filesDir, converts between preference names and file paths, lists that
 * folder and deletes single files. declaredPrefs maps preference names to BasePreferences
 * subclasses, and getExcludedPreferences names preference files of third-party libraries. Both are
 * plain data for callers that walk listPreferences and match files through getSharedPrefsName.
 * Failures are logged under TAG and returned as false or null instead of being thrown.
 */
package com.draremex.passsystem.clean.data.repository.localStorage

import android.content.Context
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.AnalyticsPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.BasePreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.CpmPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.CryptoPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.DocumentMetaDataPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.NetworkPersistentPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.OfficePreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.PersistentPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.Preferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SettingsPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.TimeoutConfigPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.UploadQueuePreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.UserPreferences
import com.draremex.passsystem.shared.application.Logger
import java.io.File

class FileHelper(val context: Context, val logger: Logger) {

    private companion object {
        private const val TAG = "FileHelperV2"
    }

    /**
     * Keys are preference names without the ".xml" extension, the same form getSharedPrefsName
     * returns. Most end in ".not_encrypted", but "keep.upload_queue" and "user.user_details.db" do
     * not.
     */
    val declaredPrefs: Map<String, Class<out BasePreferences>> = mapOf(
        "user.analytics.not_encrypted" to AnalyticsPreferences::class.java,
        "run.cpm.not_encrypted" to CpmPreferences::class.java,
        "keep.crypto.not_encrypted" to CryptoPreferences::class.java,
        "keep.document_metadata.not_encrypted" to DocumentMetaDataPreferences::class.java,
        "keep.network_environment.not_encrypted" to NetworkPersistentPreferences::class.java,
        "user.office.not_encrypted" to OfficePreferences::class.java,
        "user.storage.not_encrypted" to Preferences::class.java,
        "keep.persistent.not_encrypted" to PersistentPreferences::class.java,
        "user.settings.not_encrypted" to SettingsPreferences::class.java,
        "user.sync_etags.not_encrypted" to SyncEtagPreferences::class.java,
        "user.time_out.not_encrypted" to TimeoutConfigPreferences::class.java,
        "keep.upload_queue" to UploadQueuePreferences::class.java,
        "user.user_details.db" to UserPreferences::class.java,
    )

    /**
     * File.delete reports failure by returning false. The catch covers thrown errors such as
     * SecurityException, which also yield false after being logged.
     */
    fun deleteFile(file: File): Boolean {
        return try {
            file.delete()
        } catch (e: Exception) {
            logger.e(TAG, e, "unable to delete file")
            false
        }
    }

    /**
     * Builds a new list on each call from three groups: Bugfender, Firebase and Google Play
     * services preference names, all without ".xml".
     */
    fun getExcludedPreferences(): List<String> {
        return listOf(
            "bugfender.device.key",
            "bugfender.preferences",
        ) + listOf(
            "com.google.firebase.crashlytics",
            "FirebaseAppHeartBeat",
            "FirebasePerfSharedPrefs",
            "frc_<FIREBASE_APP_ID>_fireperf_settings",
        ) + listOf(
            "com.google.android.gms.appid",
            "com.google.android.gms.measurement.prefs",
        )
    }

    /**
     * Does not check that the file exists. For example, "user.storage.not_encrypted" becomes
     * "<shared_prefs path>/user.storage.not_encrypted.xml".
     */
    fun getSharedPrefsFile(prefsName: String): File {
        return File("${getSharedPrefsPath()}/$prefsName.xml")
    }

    /** Strips the shared prefs folder and the ".xml" extension from the given path. */
    fun getSharedPrefsName(absolutePath: String): String {
        // For example, "<shared_prefs path>/user.settings.not_encrypted.xml" gives
        // "user.settings.not_encrypted". A path outside the folder keeps its prefix and loses only
        // a trailing ".xml".
        val path = absolutePath.removePrefix("${getSharedPrefsPath()}/")
        val name = path.removeSuffix(".xml")

        return name
    }

    fun getSharedPrefsPath(): String {
        // Example: "/data/user/0/pkg/files" becomes "/data/user/0/pkg/shared_prefs". If filesDir
        // does not end in "/files", removeSuffix leaves it unchanged, and the result points to a
        // shared_prefs folder inside it.
        val filesDirRoot = context.filesDir.absolutePath.removeSuffix("/files")
        val filesDirName = "/shared_prefs"

        return "$filesDirRoot$filesDirName"
    }

    fun listPreferences(): Array<File>? {
        return try {
            // listFiles returns null if the folder is missing or cannot be read. Only a
            // SecurityException goes through the catch and the log.
            File(getSharedPrefsPath()).listFiles()
        } catch (e: SecurityException) {
            logger.e(TAG, "shared prefs folder does not exists.")
            null
        }
    }
}
