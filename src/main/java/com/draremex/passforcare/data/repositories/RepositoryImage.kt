/*
 * Turns image upload requests into queued network jobs and serves cached customer and careworker
 * photos, downloading a photo on a cache miss. The three post methods only enqueue work and report
 * queueing errors as Left. The work is carried out later by the two inner call handlers, which the
 * caller looks up by worker class name. After a successful field image upload, the image handler
 * clears that image's local path in the document image tracker and deletes the pending upload
 * record. The two photo getters share one pattern on the IO dispatcher: check for the file,
 * download it if absent, then return its URI or Left.
 */
package com.draremex.passforcare.data.repositories

import android.content.Context
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.draremex.passforcare.data.ImageFileProvider
import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.PendingItemDataSource
import com.draremex.passforcare.data.datasources.db.CustomerDao
import com.draremex.passforcare.data.datasources.network.PassForCareApi
import com.draremex.passforcare.data.datasources.network.PassApiException
import app.data.OutboundQueueMetaData
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import app.mapping.toNetImageUploadRequest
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

/**
 * Every public method returns a value rather than throwing for queueing and download errors. The
 * call handlers, however, turn only PassApiException into a Failure result.
 */
class RepositoryImage(
    private val datasourceQueue: NetQueueDataSource,
    private val dataSourceBackend: NetworkApi,
    private val dataSourcePreferences: AppPreferences,
    private val dataSourceDatabasePendingTaskUpload: PendingItemDataSource,
    private val fileUtils: FileUtils,
    private val context: Context,
    private val api: PassForCareApi,
    private val saveFileFromResponse: SaveFileFromResponse,
    private val customerDao: CustomerDao,
    private val logger: Logger
) : ImageRepository {

    private val imageFileProvider = ImageFileProvider
    /**
     * The two photo getters switch to this dispatcher because they touch files and the network.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The field id and index go into the queue parameters, so the handler can find the tracker
     * entry once the upload succeeds.
     */
    override suspend fun postImage(
        request: ImageUploadRequest,
        fieldId: String?,
        fieldListIndex: Int?
    ): Either<RepositoryError, Unit> {
        return try {
            val netRequest: NetImageUploadRequest = request.toNetImageUploadRequest(request.imageData)
            // Any exception from the mapping or from enqueue is caught below and returned as a
            // Failure, so the caller never sees a throw.
            datasourceQueue.enqueue(
                netQueueItem = netRequest,
                workerClassName = "ImageUploadWorkType",
                params = fieldParams(fieldId, fieldListIndex)
            )
            Unit.right()
        } catch (e: Exception) {
            RepositoryError.Failure(
                message = "Error adding image upload request to queue.",
                throwable = e
            ).left()
        }
    }

    /**
     * The request is queued through enqueueDefault with no parameters, so the owner handler gets
     * nothing from which to update a document tracker.
     */
    override suspend fun postOwnerImage(request: OwnerImageUploadRequest): Either<RepositoryError, Unit> {
        return try {
            val netRequest = NetOwnerImageUploadRequest(request.username,
                request.userUuid,
                request.officeBid,
                NetOwnerType.parse(request.ownerType),
                request.ownerBid,
                request.imageData)
            datasourceQueue.enqueueDefault(
                netQueueItem = netRequest,
                workerClassName = "OwnerImageUploadWorkType"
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

    /**
     * Sends a queued owner image and stores the photo key from the server reply on the matching
     * customer row.
     */
    inner class OwnerImageUploadRequestCallHandler : CallHandler {
        override suspend fun handle(
            request: NetQueueBasePostRequest,
            metadata: OutboundQueueMetaData,
            params: Map<String, Any>
        ): UploadResult {
            // If the request has any other type, this cast throws ClassCastException outside the
            // try block, so the caller of handle receives it.
            request as NetOwnerImageUploadRequest
            return try {
                val response = dataSourceBackend.postOwnerImage(request, metadata)
                val photoKey = try {
                    // The reply is read as text and parsed as JSON. If the text is not JSON, or it
                    // has no "customer" object, photoKey is null and the database is left
                    // unchanged.
                    JSONObject(response.toString()).optJSONObject("customer")?.optString("photoKey")
                } catch (e: JSONException) {
                    null
                }
                if (photoKey != null) {
                    // The row is chosen by ownerBid, the same id that was sent in the upload.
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
                // Removes the local image that imageData points to, through FileUtils.
                fileUtils.deleteUri(FileUtils.parseUri(request.imageData))
            }
        }

        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String = request.path
    }

    /**
     * App registers it under "ImageUploadWorkType".
     */
    val imageUploadRequestCallHandler = lazy { ImageUploadRequestCallHandler() }

    /**
     * Sends a queued field image, then updates local tracking state through onSuccess.
     */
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

        /**
         * For example, if the tracker maps "f1" to [a, b, c] and the extras hold fieldId "f1" and
         * fieldListIndex "1", then b keeps its other values but gets local = null, while a and c
         * are unchanged.
         */
        suspend fun onSuccess(request: NetImageUploadRequest, extras: Map<String, Any>) {
            val itemUuid = request.itemUuid
            val fieldId = extras["fieldId"] as? String
            // The index is read from its text, so "2" and 2.0 both give index 2; anything else makes
            // the index null, and the tracker update below is skipped.
            val fieldListIndex = extras["fieldListIndex"]?.toString()?.toDoubleOrNull()?.toInt()
            // runBlocking holds the current thread until the preferences write finishes, so the
            // tracker is updated before the pending record is deleted.
            runBlocking(Dispatchers.Default) {
                // These early returns leave only the runBlocking block. The pending record below
                // is still deleted when the field data is missing.
                if (fieldId == null) return@runBlocking
                if (fieldListIndex == null) return@runBlocking

                val tracker = dataSourcePreferences.getDocumentImgTracker(itemUuid).toMutableMap()
                // If fieldId has no entry, the map is written back unchanged. An index beyond the
                // list's end matches no element, so nothing changes.
                tracker[fieldId]?.let { paths ->
                    tracker[fieldId] = paths.mapIndexed { index, path -> if (index == fieldListIndex) path.copy(local = null) else path }
                }
                dataSourcePreferences.setDocumentImgTracker(itemUuid, tracker)

            }
            // This runs on every successful upload, whether or not the tracker changed.
            dataSourceDatabasePendingTaskUpload.delete(request.itemUuid)
        }
    }

    /**
     * Null arguments become empty strings, except imagePath, which stays nullable as
     * cachedImageUri. The same id is used for both itemUuid and imageId, so onSuccess later
     * deletes the pending record under that id.
     */
    override suspend fun postImageForOwner(
        username: String?, userUuid: String?, ownerBid: String?, officeBid: String?,
        ownerType: String?, imageData: String?, id: String?, tableField: String?,
        imagePath: String?, fieldId: String?, fieldListIndex: Int?
    ): Either<RepositoryError, Unit> {
        return try {
            val netRequest = NetImageUploadRequest(
                officeBid = officeBid.orEmpty(),
                itemGroupName = tableField.orEmpty(),
                itemUuid = id.orEmpty(),
                imageId = id.orEmpty(),
                imageData = imageData.orEmpty(),
                cachedImageUri = imagePath,
                entityType = NetOwnerType.parse(ownerType.orEmpty()),
                entityBid = ownerBid.orEmpty(),
                username = username.orEmpty(),
                userUuid = userUuid.orEmpty()
            )
            datasourceQueue.enqueue(
                netQueueItem = netRequest,
                workerClassName = "ImageUploadWorkType",
                params = fieldParams(fieldId, fieldListIndex)
            )
            Unit.right()
        } catch (e: Exception) {
            RepositoryError.Failure(
                message = "Error adding image upload request to queue.",
                throwable = e
            ).left()
        }
    }

    /**
     * Files are cached under "customer_images/<id>" and named by key. For example, a second call
     * with the same id and key finds the file and returns its URI without a download.
     */
    override suspend fun getCarereceiver(id: String, key: String): Either<Unit, String> {
        return withContext(dispatcher) {
            val file = imageFileProvider.getImageFile(context, "customer_images/$id", key)
            if (!file.exists()) {
                // Download errors are logged and treated as no response. The method then returns
                // Left, unless the file exists by the time of the check below.
                val response = try {
                    api.downloadPhoto(key)
                } catch (e: Exception) {
                    logger.logError(this::class.java.name, "Unable to retrieve photo: $e")
                    logger.logException(this::class.java.name, e)
                    null
                }

                if (response != null) {
                    saveFileFromResponse.saveFile(response, file)
                }
            }
            // The check is repeated after saving, because a save that wrote no file must still
            // give Left.
            if (file.exists()) {
                imageFileProvider.getImageUri(context, "customer_images/$id", key).toString().right()
            } else {
                Unit.left()
            }
        }
    }

    /**
     * Works like getCarereceiver, but the cache folder is "careworker_images/<cwId>".
     */
    override suspend fun getCareworkerImage(cwId: String, key: String): Either<Unit, String> {
        return withContext(dispatcher) {
            val file: File = imageFileProvider.getImageFile(context, "careworker_images/$cwId", key)
            if (!file.exists()) {
                val response = try {
                    api.downloadPhoto(key)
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
                // The URI is built from the same folder and key as the file, so it points at the
                // file that was just checked.
                imageFileProvider.getImageUri(context, "careworker_images/$cwId", key).toString().right()
            } else {
                Unit.left()
            }
        }
    }

    /** The queue keeps string parameters only; a missing field or index is left out. */
    private fun fieldParams(fieldId: String?, fieldListIndex: Int?): Map<String, String> =
        listOfNotNull(fieldId?.let { "fieldId" to it }, fieldListIndex?.let { "fieldListIndex" to it.toString() }).toMap()

    companion object
}
