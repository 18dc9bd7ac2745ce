package com.draremex.passforcare.data.repositories

import android.content.Context
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.draremex.passforcare.data.ImageFileProvider
import com.draremex.passforcare.data.datasources.DataSourceBackend
import com.draremex.passforcare.data.datasources.DataSourcePreferences
import com.draremex.passforcare.data.datasources.DataSourceQueue
import com.draremex.passforcare.data.datasources.PendingTaskUploadDataSource
import com.draremex.passforcare.data.datasources.db.CustomerDao
import com.draremex.passforcare.data.datasources.network.PassApi
import com.draremex.passforcare.data.datasources.network.PassApiException
import app.data.OutboundQueueMetaData
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.extensions.toNetRequest
import com.draremex.passforcare.data.models.NetImageUploadRequest
import com.draremex.passforcare.data.models.NetOwnerImageUploadRequest
import com.draremex.passforcare.data.models.NetOwnerType
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.domain.entities.ImageUploadRequest
import com.draremex.passforcare.domain.entities.OwnerImageUploadRequest
import com.draremex.passforcare.domain.repositories.ImageRepository
import com.draremex.passforcare.domain.repositories.Logger
import com.draremex.passforcare.domain.repositories.RepositoryError
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class RepositoryImage(
    private val datasourceQueue: DataSourceQueue,
    private val dataSourceBackend: DataSourceBackend,
    private val dataSourcePreferences: DataSourcePreferences,
    private val dataSourceDatabasePendingTaskUpload: PendingTaskUploadDataSource,
    private val fileUtils: FileUtils,
    private val context: Context,
    private val api: PassApi,
    private val saveFileFromResponse: SaveFileFromResponse,
    private val customerDao: CustomerDao,
    private val logger: Logger
) : ImageRepository {

    private val imageFileProvider = ImageFileProvider
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun postImage(
        request: ImageUploadRequest,
        fieldId: String?,
        fieldListIndex: Int?
    ): Either<RepositoryError, Unit> {
        // Nothing is uploaded here. The request is only queued, and any exception while enqueueing
        // becomes a Left.
        return try {
            val netRequest: NetImageUploadRequest = request.toNetRequest()
            datasourceQueue.enqueue(
                request = netRequest,
                workType = "ImageUploadWorkType",
                extras = mapOf("fieldId" to fieldId,
                    "fieldListIndex" to fieldListIndex)
            )
            Unit.right()
        } catch (e: Exception) {
            RepositoryError.Failure(
                message = "Error adding image upload request to queue.",
                throwable = e
            ).left()
        }
    }

    override suspend fun postOwnerImage(request: OwnerImageUploadRequest): Either<RepositoryError, Unit> {
        return try {
            val netRequest = NetOwnerImageUploadRequest(request.username,
                request.userUuid,
                request.officeBid,
                NetOwnerType.fromValue(request.ownerType),
                request.ownerBid,
                request.imageData)
            datasourceQueue.enqueue(
                request = netRequest,
                workType = "OwnerImageUploadWorkType"
            )
            Unit.right()
        } catch (e: Exception) {
            RepositoryError.Failure(
                message = "Error adding owner image upload request to queue.",
                throwable = e
            ).left()
        }
    }

    /**
     * The handler is created once, on first use. Being an inner class, it reads this repository's
     * data sources. App registers it under "OwnerImageUploadWorkType".
     */
    val ownerImageUploadRequestCallHandler = lazy { OwnerImageUploadRequestCallHandler() }

    inner class OwnerImageUploadRequestCallHandler : CallHandler {
        override suspend fun handle(
            request: NetQueueBasePostRequest,
            metadata: OutboundQueueMetaData,
            params: Map<String, Any>
        ): UploadResult {
            request as NetOwnerImageUploadRequest
            return try {
                val response = dataSourceBackend.postOwnerImage(request, metadata)
                val photoKey = try {
                    // optString returns an empty string, not null, when the customer object has no
                    // photoKey. Only a missing customer object or an unparseable body skips the
                    // DAO update.
                    JSONObject(response.toString()).optJSONObject("customer")?.optString("photoKey")
                } catch (e: JSONException) {
                    null
                }
                if (photoKey != null) {
                    customerDao.updatePhotoKey(request.ownerBid, photoKey)
                }
                UploadResult.Success
            } catch (e: PassApiException) {
                UploadResult.Failure(
                    exception = e,
                    url = request.path
                )
            }
        }

        override suspend fun prepare(request: NetQueueBasePostRequest?) {
            if (request is NetOwnerImageUploadRequest) {
                // For owner uploads, imageData holds the local file reference that is parsed and
                // deleted.
                fileUtils.deleteUri(FileUtils.parseUri(request.imageData))
            }
        }

        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String = request.path
    }

    /**
     * App registers it under "ImageUploadWorkType".
     */
    val imageUploadRequestCallHandler = lazy { ImageUploadRequestCallHandler() }

    inner class ImageUploadRequestCallHandler : CallHandler {
        override suspend fun handle(
            request: NetQueueBasePostRequest,
            metadata: OutboundQueueMetaData,
            params: Map<String, Any>
        ): UploadResult {
            request as NetImageUploadRequest
            return try {
                dataSourceBackend.postImage(request, metadata)
                // Runs only after postImage returns without throwing.
                onSuccess(request, params)
                UploadResult.Success
            } catch (e: PassApiException) {
                UploadResult.Failure(
                    exception = e,
                    url = request.path
                )
            }
        }

        override suspend fun prepare(request: NetQueueBasePostRequest?) {
            if (request is NetImageUploadRequest) {
                fileUtils.deleteUri(FileUtils.parseUri(request.imageData))
            }
        }

        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String = request.path

        suspend fun onSuccess(request: NetImageUploadRequest, extras: Map<String, Any>) {
            val itemUuid = request.itemUuid
            val fieldId = extras["fieldId"] as? String
            // Only a Double is accepted here, so 2.0 gives index 2. Any other type, including Int,
            // makes the index null, and the tracker update below is skipped.
            val fieldListIndex = (extras["fieldListIndex"] as? Double)?.toInt()
            // runBlocking holds the calling thread until the tracker is saved, so the save always
            // finishes before the task is marked uploaded.
            runBlocking(Dispatchers.Default) {
                // These returns leave only the runBlocking block. markUploaded below still runs
                // when fieldId or fieldListIndex is missing.
                if (fieldId == null) return@runBlocking
                if (fieldListIndex == null) return@runBlocking

                val tracker = dataSourcePreferences.getDocumentImgTracker(itemUuid) ?: mutableMapOf()
                // If the tracker has no entry for fieldId, nothing is cleared, but the tracker is
                // still saved, even a freshly created empty one.
                tracker[fieldId]?.set(fieldListIndex, null)
                dataSourcePreferences.saveDocumentImgTracker(itemUuid, tracker)

            }
            dataSourceDatabasePendingTaskUpload.markUploaded(request.itemUuid)
        }
    }

    override suspend fun postImageForOwner(
        username: String?, userUuid: String?, ownerBid: String?, officeBid: String?,
        ownerType: String?, imageData: String?, id: String?, tableField: String?,
        imagePath: String?, fieldId: String?, fieldListIndex: Int?
    ): Either<RepositoryError, Unit> {
        return try {
            // The arguments are positional, so their order must match the NetImageUploadRequest
            // constructor.
            val netRequest = NetImageUploadRequest(ownerBid,
                imageData,
                id,
                tableField,
                imagePath,
                NetOwnerType.fromValue(ownerType),
                officeBid,
                username,
                userUuid)
            datasourceQueue.enqueue(
                request = netRequest,
                workType = "ImageUploadWorkType",
                extras = mapOf("fieldId" to fieldId,
                    "fieldListIndex" to fieldListIndex)
            )
            Unit.right()
        } catch (e: Exception) {
            RepositoryError.Failure(
                message = "Error adding image upload request to queue.",
                throwable = e
            ).left()
        }
    }

    override suspend fun getCarereceiver(id: String, key: String): Either<Unit, String> {
        // The file checks, network fetch and write run on the IO dispatcher.
        return withContext(dispatcher) {
            val file = imageFileProvider.fileFor(context, "customer_images/$id", key)
            // A cached file is reused, and the photo is fetched only when none is stored under
            // this id and key.
            if (!file.exists()) {
                val response = try {
                    api.fetchPhoto(key)
                } catch (e: Exception) {
                    logger.logError(this::class.java.name, "Unable to retrieve photo: $e")
                    logger.logException(this::class.java.name, e)
                    null
                }

                if (response != null) {
                    saveFileFromResponse.saveFile(response, file)
                }
            }
            // Existence is checked again because the fetch or the save may not have produced the
            // file.
            if (file.exists()) {
                imageFileProvider.uriFor(context, "customer_images/$id", key).toString().right()
            } else {
                Unit.left()
            }
        }
    }

    /**
     * Same flow as getCarereceiver, but files are stored under careworker_images.
     */
    override suspend fun getCareworkerImage(cwId: String, key: String): Either<Unit, String> {
        return withContext(dispatcher) {
            val file: File = imageFileProvider.fileFor(context, "careworker_images/$cwId", key)
            if (!file.exists()) {
                val response = try {
                    api.fetchPhoto(key)
                } catch (e: Exception) {
                    logger.logError(this::class.java.name, "Unable to retrieve photo: $e")
                    logger.logException(this::class.java.name, e)
                    null
                }
                if (response != null) {
                    saveFileFromResponse.saveFile(response, file)
                }
            }
            if (file.exists()) {
                imageFileProvider.uriFor(context, "careworker_images/$cwId", key).toString().right()
            } else {
                Unit.left()
            }
        }
    }

    companion object
}
