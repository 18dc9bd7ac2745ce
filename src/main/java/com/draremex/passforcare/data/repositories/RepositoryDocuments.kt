package com.draremex.passforcare.data.repositories

import android.content.SharedPreferences
import app.data.OutboundQueueMetaData
import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passforcare.data.datasources.CryptoDataSource
import com.draremex.passforcare.data.datasources.DocumentDataSource
import com.draremex.passforcare.data.datasources.DocumentTemplateSyncDataSource
import com.draremex.passforcare.data.datasources.FileStorageDataSource
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetDocumentUploadRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.repositories.CacheRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository

/**
 * Documents and document templates of stack A. Queued document uploads are sent by
 * [uploadDocumentHandler], which App registers under "UploadDocumentWorkType".
 */
class RepositoryDocuments(
    internal val networkApi: NetworkApi,
    internal val netQueueDataSource: NetQueueDataSource,
    internal val cryptoDataSource: CryptoDataSource,
    internal val documentDataSource: DocumentDataSource,
    internal val documentTemplateSyncDataSource: DocumentTemplateSyncDataSource,
    internal val loggerRepository: LoggerRepository,
    internal val fileStorageDataSource: FileStorageDataSource,
    internal val cacheRepository: CacheRepository,
    internal val appPreferences: AppPreferences,
    internal val syncEtagPreferences: SharedPreferences,
) {

    /**
     * Only PassApiException becomes a Failure with the request path; any other exception goes up
     * to RequestWorker.
     */
    class DocumentUploadCallHandler(private val networkApi: NetworkApi) : CallHandler {
        suspend fun makeRequest(request: NetDocumentUploadRequest, meta: OutboundQueueMetaData): UploadResult =
            try {
                networkApi.postDocumentUpload(meta, request)
                UploadResult.Success
            } catch (e: PassApiException) {
                UploadResult.Failure(e, request.path)
            }

        /** The document's requestData as JSON, which is what safe harbour keeps of the upload. */
        fun getDocumentUploadSafeHarbourRequestBody(request: NetDocumentUploadRequest): String =
            NetworkMoshiFactory.moshi.adapter(NetDocumentUploadRequest.RequestData::class.java).toJson(request.requestData)

        override suspend fun handle(
            request: NetQueueBasePostRequest,
            metadata: OutboundQueueMetaData,
            params: Map<String, Any>
        ): UploadResult = makeRequest(request as NetDocumentUploadRequest, metadata)

        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String =
            getDocumentUploadSafeHarbourRequestBody(request as NetDocumentUploadRequest)

        /** The uploaded document stays stored locally, so there is nothing to clean up. */
        override suspend fun prepare(request: NetQueueBasePostRequest?) {
        }
    }

    val uploadDocumentHandler = lazy { DocumentUploadCallHandler(networkApi) }

    companion object
}
