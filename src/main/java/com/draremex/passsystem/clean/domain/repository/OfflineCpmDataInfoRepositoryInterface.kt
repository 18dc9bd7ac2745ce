package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.domain.model.enums.OfficeType
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream

interface OfflineCpmDataInfoRepositoryInterface {
    // Latest version of care plans visits in database
    suspend fun getCpVersion(): Int

    /**
     * Both office getters are nullable, so callers must handle an absent office.
     */
    suspend fun getOffice(): JSONObject?
    suspend fun getOfficeType(): OfficeType?

    suspend fun getWebViewOptions() : String?
    suspend fun setWebViewOptions(webViewOption: String)

    // Version of the DMD database
    val dmdDatabaseVersion : Int
    @Throws(IOException::class)
    fun provideDmDDatabaseFileInputStream(): InputStream?
    // Increments the DMD database version
    fun increaseDmdDatabaseVersion()


    //These two variables below should be handled with care!
    var localDmdDatabaseUrl: String?
    var remoteDmdDatabaseUrl: String?
    /**
     * Suspends, whereas the url properties above are read and written without suspending.
     */
    suspend fun removeFile(url: String)


    var localWebviewBundleUrl: String?
    var remoteWebviewBundleUrl: String?
    suspend fun translateBundleUrlToBundleDirNamePath(url: String) : String
    suspend fun removeBundleFileAndDir(url: String)
}
