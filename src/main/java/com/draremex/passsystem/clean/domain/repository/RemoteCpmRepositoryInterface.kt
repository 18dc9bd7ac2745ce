package com.draremex.passsystem.clean.domain.repository

interface RemoteCpmRepositoryInterface {

    /**
     * Download failures come back as Error carrying the exception, so callers handle both cases,
     * typically with a when.
     */
    sealed class FileDownloadResult {
        object Success : FileDownloadResult()
        data class Error(val exception: Exception) : FileDownloadResult()
    }

    // Downloads the DMD database file from the given url
    suspend fun downloadNewDmdDatabaseFile(url: String): FileDownloadResult

    suspend fun downloadNewCpmBundleFile(url: String): FileDownloadResult
}
