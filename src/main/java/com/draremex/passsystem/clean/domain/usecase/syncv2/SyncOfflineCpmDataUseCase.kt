/*
 * Keeps two offline files, the DMD database and a WebView bundle, in step with the URLs that the
 * info repository advertises. run first checks the care plan permission. It then pairs each file's
 * retrieval function with its remote and saved URLs and runs both concurrently on ioDispatcher. It
 * reports the first Error in list order, or Success. Each retrieval function skips when the remote
 * URL is empty or equals the saved one. Otherwise it downloads the file, records the new URL and
 * removes the previously saved file.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.domain.repository.DmdRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCpmRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase
import com.draremex.passsystem.clean.domain.usecase.permission.GetCareplanPermissionUseCase
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SyncOfflineCpmDataUseCase(private val offlineCpmDataInfoRepositoryInterface: OfflineCpmDataInfoRepositoryInterface,
                                private val remoteCpmRepositoryInterface: RemoteCpmRepositoryInterface,
                                private val dmdRepositoryInterface: DmdRepositoryInterface,
                                private val getCareplanPermissionUseCase: GetCareplanPermissionUseCase,
                                private val logger: Logger,
                                private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) : EmptyParamsUseCase<SyncOfflineCpmDataUseCase.CpmSyncResult>() {

    /**
     * No_Permission is returned before any download starts. Error wraps either a download failure
     * or an exception caught in run.
     */
    sealed class CpmSyncResult{
        object Success: CpmSyncResult()
        object No_Permission: CpmSyncResult()
        data class Error(val exception: Exception) : CpmSyncResult()
    }

    override suspend fun run(): CpmSyncResult {
        return try {

            // When the permission resolves to NONE, or falls back to it as the default, nothing is
            // downloaded.
            if (getCareplanPermissionUseCase.justValueOrDefault(default = Permission.NONE) == Permission.NONE){
                return CpmSyncResult.No_Permission
            }

            // Listing data to retrieve
            val dataList = arrayListOf(DataToRetrieve(
                cpmSyncItem = ::retrieveAndStoreDmdDatabase,
                remoteUrl = offlineCpmDataInfoRepositoryInterface.remoteDmdDatabaseUrl,
                savedUrl = offlineCpmDataInfoRepositoryInterface.localDmdDatabaseUrl),
                              DataToRetrieve(
                                  cpmSyncItem = ::retrieveAndStoreWebViewBundle,
                                  remoteUrl = offlineCpmDataInfoRepositoryInterface.remoteWebviewBundleUrl,
                                  savedUrl = offlineCpmDataInfoRepositoryInterface.localWebviewBundleUrl))

            // Retrieve remote files (DMD + WebView Bundle) asynchronously
            withContext(ioDispatcher) {
                // The two items run concurrently. awaitAll keeps list order, so if both fail, the
                // DMD error is the one reported. An exception thrown by either item, rather than
                // returned as an Error, escapes withContext and is caught below.
                dataList.map { data -> async { data.cpmSyncItem(data.savedUrl, data.remoteUrl) } }.awaitAll()
            }
                    .firstOrNull { state -> state is CpmSyncResult.Error } ?: CpmSyncResult.Success


        } catch (e: Exception) {
            // Any exception from the permission check or from either download ends up here, is
            // logged and is wrapped as Error.
            logger.e(SyncOfflineCpmDataUseCase::class.java, e)
            CpmSyncResult.Error(e)
        }
    }

    /**
     * DMD
     * */

    private suspend fun retrieveAndStoreDmdDatabase(savedDmdDataUrl: String?, remoteDmdDataUrl: String?): CpmSyncResult{
        // Example: a null or empty remote URL, or a remote URL equal to the saved one, returns
        // Success without any network call, even when no file has been saved yet.
        return if (remoteDmdDataUrl.isNullOrEmpty() || savedDmdDataUrl == remoteDmdDataUrl){
            logger.d(SyncOfflineCpmDataUseCase::class.java, "SYNC CPM, DMD: ALREADY STORED")
            CpmSyncResult.Success
        }else{

            // Download and Store the remotely available DMD database file
            when(val remoteDmdDatabaseResult = remoteCpmRepositoryInterface.downloadNewDmdDatabaseFile(remoteDmdDataUrl)){
                is RemoteCpmRepositoryInterface.FileDownloadResult.Error -> {
                    // Download failures are logged at debug level and returned as Error rather
                    // than thrown.
                    logger.d(SyncOfflineCpmDataUseCase::class.java, remoteDmdDatabaseResult.exception)
                    CpmSyncResult.Error(remoteDmdDatabaseResult.exception)
                }

                is RemoteCpmRepositoryInterface.FileDownloadResult.Success -> {
                    with(offlineCpmDataInfoRepositoryInterface){
                        this.localDmdDatabaseUrl = remoteDmdDataUrl
                        this.increaseDmdDatabaseVersion()
                    }
                    dmdRepositoryInterface.initDb()

                    // The old database file is removed only after the update reports success, so a
                    // failed update keeps the previous file on disk.
                    if (dmdRepositoryInterface.hasBeenSuccessfullyUpdated().not()){
                        CpmSyncResult.Error(IOException("Database not updated!"))
                    }else{
                        // Delete old DMD database file if exists
                        if (!savedDmdDataUrl.isNullOrEmpty()){
                            offlineCpmDataInfoRepositoryInterface.removeFile(savedDmdDataUrl)
                        }
                        CpmSyncResult.Success
                    }
                }
            }
        }
    }

    /**
     * WebView Bundle
     * */

    private suspend fun retrieveAndStoreWebViewBundle(savedBundleUrl: String?, remoteBundleUrl: String?): CpmSyncResult {
        // Same skip rule as for the DMD database: an empty remote URL, or one equal to the saved
        // URL, means there is nothing to do.
        return if (remoteBundleUrl.isNullOrEmpty() || savedBundleUrl == remoteBundleUrl){
            logger.d(SyncOfflineCpmDataUseCase::class.java, "SYNC CPM, DMD: ALREADY STORED")
            CpmSyncResult.Success
        }else{
            when(val remoteBundleResult = remoteCpmRepositoryInterface.downloadNewCpmBundleFile(remoteBundleUrl)){
                is RemoteCpmRepositoryInterface.FileDownloadResult.Error -> {
                    logger.d(SyncOfflineCpmDataUseCase::class.java, remoteBundleResult.exception)
                    CpmSyncResult.Error(remoteBundleResult.exception)
                }

                is RemoteCpmRepositoryInterface.FileDownloadResult.Success -> {
                    // Store downloaded bundle
                    offlineCpmDataInfoRepositoryInterface.localWebviewBundleUrl = remoteBundleUrl

                    // Delete the old saved bundle
                    if (!savedBundleUrl.isNullOrEmpty()){
                        // The old bundle's file and directory are removed only after the new URL
                        // is recorded. Nothing is removed when there was no saved bundle.
                        offlineCpmDataInfoRepositoryInterface.removeBundleFileAndDir(savedBundleUrl)
                    }
                    CpmSyncResult.Success
                }
            }
        }
    }

    /**
     * cpmSyncItem takes the saved URL first and the remote URL second, which is how run calls it,
     * even though this constructor lists remoteUrl before savedUrl.
     */
    data class DataToRetrieve(val cpmSyncItem: suspend (String?, String?) -> CpmSyncResult,
                              val remoteUrl : String?,
                              val savedUrl : String?)
}
