/*
 * Stores offline care-plan-management settings in CpmPreferences: local and remote URLs for a dmd
 * database and a webview bundle, a dmd database version, and a raw webview options JSON string. It
 * also resolves downloaded files under the app's files directory, taking file and folder names
 * from CarePlanDataUrlToFileNameMapper. Office details are parsed from the stored options string
 * by WebviewOptionsMapper on every call. The dmd database stream falls back to an asset shipped
 * with the APK when no usable downloaded file exists.
 */
package com.draremex.passsystem.clean.data.repository.cpm

import android.content.Context
import android.content.res.AssetManager
import com.draremex.passsystem.clean.data.mapper.WebviewOptionsMapper
import com.draremex.passsystem.clean.data.mapper.cpm.CarePlanDataUrlToFileNameMapper
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.CpmPreferences
import com.draremex.passsystem.clean.domain.model.enums.OfficeType
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream
import org.json.JSONObject

public class OfflineCpmDataInfoRepository(
    private val preferences: CpmPreferences,
    private val context: Context,
    private val urlToFileNameMapper: CarePlanDataUrlToFileNameMapper,
    private val webviewOptionsMapper: WebviewOptionsMapper
) : OfflineCpmDataInfoRepositoryInterface {

    /**
     * These strings are the preference keys; changing one leaves values saved under the old key
     * unreachable.
     */
    companion object {
        const val DMD_DATABASE_URL = "DMD_DATABASE_URL"
        const val DMD_DATABASE_VERSION = "DMD_DATABASE_VERSION"
        const val BUNDLE_URL = "BUNDLE_URL"
        const val REMOTE_DMD_DATABASE_URL = "REMOTE_DMD_DATABASE_URL"
        const val REMOTE_BUNDLE_URL = "REMOTE_BUNDLE_URL"
        const val KEY_WEBVIEW_SETTINGS = "LocalCpmRepositoryInterface.WEBVIEW_SETTINGS"
    }

    override var remoteDmdDatabaseUrl: String?
        get() = preferences.getString(REMOTE_DMD_DATABASE_URL)
        set(dmdDatabaseUrl) = preferences.insert(REMOTE_DMD_DATABASE_URL, dmdDatabaseUrl)

    override var localDmdDatabaseUrl: String?
        get() = preferences.getString(DMD_DATABASE_URL)
        set(url) = preferences.insert(DMD_DATABASE_URL, url)


    /**
     * A stored value below 1 reads as 1, for example stored 0 gives 1 and stored 3 gives 3.
     */
    override val dmdDatabaseVersion: Int
        get() = preferences.getInt(DMD_DATABASE_VERSION).coerceAtLeast(1)

    override fun increaseDmdDatabaseVersion() {
        // Increments the raw stored value, not the coerced getter. From a stored 0 it writes 1,
        // which dmdDatabaseVersion already reported, and only the next call writes 2.
        val currentDbVersion = preferences.getInt(DMD_DATABASE_VERSION)
        preferences.insert(DMD_DATABASE_VERSION, currentDbVersion + 1)
    }

    override var localWebviewBundleUrl: String?
        get() = preferences.getString(BUNDLE_URL)
        set(url) = preferences.insert(BUNDLE_URL, url)

    override var remoteWebviewBundleUrl: String?
        get() = preferences.getString(REMOTE_BUNDLE_URL)
        set(webviewBundleUrl) = preferences.insert(REMOTE_BUNDLE_URL, webviewBundleUrl)

    override suspend fun translateBundleUrlToBundleDirNamePath(url: String): String {
        // Returns a file URL for the bundle's folder inside filesDir, the same folder that
        // removeBundleFileAndDir deletes.
        return "file:///${File(context.filesDir, urlToFileNameMapper.mapToFolder(url)).absolutePath}"
    }

    override suspend fun setWebViewOptions(webViewOption: String) {
        preferences.insert(KEY_WEBVIEW_SETTINGS, webViewOption)
    }

    override suspend fun getWebViewOptions(): String? {
        return preferences.getString(KEY_WEBVIEW_SETTINGS)
    }

    /**
     * These getters re-read the stored options string each time and hand it, possibly null, to the
     * mapper.
     */
    override suspend fun getOffice(): JSONObject? {
        return webviewOptionsMapper.getOffice(webViewOptionsJson = getWebViewOptions())
    }

    override suspend fun getOfficeType(): OfficeType? {
        return webviewOptionsMapper.getOfficeType(webViewOptionsJson = getWebViewOptions())
    }

    override suspend fun getCpVersion(): Int {
        return webviewOptionsMapper.getCpVersion(webViewOptionsJson = getWebViewOptions())
    }

    override suspend fun removeBundleFileAndDir(url: String) {
        // Deletes the file named by map(url), then the folder named by mapToFolder(url); the two
        // names come from different mapper functions.
        removeFile(url)
        deleteRecursive(File(context.filesDir, urlToFileNameMapper.mapToFolder(url)))
    }

    override suspend fun removeFile(url: String) {
        deleteRecursive(File(context.filesDir, urlToFileNameMapper.map(url)))
    }

    internal val assetManager: AssetManager
        get() {
            return context.assets
        }

    /**
     * Prefers the downloaded dmd database, read through gzip decompression, and otherwise opens
     * the asset cpm/dmd-lite.sql. The caller owns the returned stream and must close it.
     */
    override fun provideDmDDatabaseFileInputStream(): InputStream {
        // If we have a dmd database url
        if (localDmdDatabaseUrl != null && localDmdDatabaseUrl!!.isNotEmpty()) {
            val file = File(context.filesDir, urlToFileNameMapper.map(localDmdDatabaseUrl!!))
            // If it does not exist already, continue to providing the main sources that come with the APK itself.
            if (file.exists() && file.length() > 0) {
                return GZIPInputStream(FileInputStream(file))
            }
        }

        return assetManager.open("cpm/dmd-lite.sql")
    }

    /**
     * Deletes depth-first so each directory is emptied before its own delete. A null listFiles
     * result counts as no children, and delete results are ignored, so a failed deletion goes
     * unreported.
     */
    internal fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) for (child in fileOrDirectory.listFiles() ?: emptyArray()) deleteRecursive(
            child
        )

        fileOrDirectory.delete()
    }
}
