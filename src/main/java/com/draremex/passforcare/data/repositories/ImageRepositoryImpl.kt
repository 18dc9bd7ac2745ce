/*
 * Queues image uploads for later delivery, carries them out when the queue hands them back, and
 * fetches, caches and deletes images on the device. Each upload method reads the image through a
 * content Uri and passes the bytes through the crypto data source. It then enqueues a network
 * request holding the result, plus the field id and list index for task images. The two inner
 * handlers implement CallHandler: prepare, getRequestUrl to turn the stored path into base64 text,
 * and handle to post it and write the server's answer to preferences, the database or user prefs.
 * Image reads go through getImage, which downloads a missing file once and returns its Uri as a
 * string.
 */
package com.draremex.passforcare.data.repositories

import app.data.OutboundQueueMetaData
import android.content.Context
import android.net.Uri
import arrow.core.Either
import com.draremex.passforcare.data.ImageFileProvider
import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passforcare.data.datasources.CryptoDataSource
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.PendingItemDataSource
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails
import com.draremex.passforcare.data.datasources.db.CareWorkerDao
import com.draremex.passforcare.data.datasources.db.CustomerDao
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManagerApi
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.network.PassForCareApi
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import com.draremex.passforcare.data.models.NetImageUploadRequest
import com.draremex.passforcare.data.models.NetOwnerImageUploadRequest
import com.draremex.passforcare.data.models.NetOwnerType
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.domain.entities.ImageUploadRequest
import com.draremex.passforcare.domain.entities.OwnerImageUploadRequest
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.mapping.toNetImageUploadRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * The upload methods report errors as Either.Left holding a SyncResult2.GenericFailure instead of
 * throwing.
 */
class ImageRepositoryImpl2(
    val datasourceQueue: NetQueueDataSource,
    val dataSourceBackend: NetworkApi,
    val dataSourcePreferences: AppPreferences,
    val dataSourceDatabasePendingTaskUpload: PendingItemDataSource,
    val userPrefs: IDataStorePreferencesUserDetails,
    val fileUtils: FileUtils,
    val context: Context,
    val api: PassForCareApi,
    val customerDao: CustomerDao,
    val careworkerDao: CareWorkerDao,
    val logger: LoggerRepository,
    val dataSourceQueueImages: CryptoDataSource,
    val dataSourceFileManager: DataSourceFileManagerApi
) : ImageRepository2 {
    private val imageFileProvider = ImageFileProvider
    /**
     * Used with withContext so that the file and network work in getImage runs off the caller's
     * thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Each handler is built on first access; being inner, it uses this repository's logger,
     * fileUtils, DAOs and data sources.
     */
    val imageUploadCallHandler: ImageUploadCallHandler by lazy { ImageUploadCallHandler() }
    val ownerImageUploadCallHandler: OwnerImageUploadCallHandler by lazy { OwnerImageUploadCallHandler() }

    companion object {

        const val DEFAULT_MARKER: Int = 0
    }

    /**
     * Serves NetImageUploadRequest only: a different request type throws ClassCastException in
     * getRequestUrl and handle, while prepare returns quietly.
     */
    inner class ImageUploadCallHandler : CallHandler {
        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String {
            val entity = request as NetImageUploadRequest
            val imageData = entity.imageData
            // The result is either base64 file content or an error message text; an empty path
            // gives the message with nothing after the colon.
            if (imageData.isEmpty()) {
                logger.logInfo("RequestWorker", "Image data is null or empty for ImageUploadRequest: $entity")
                return "File not found or not readable: $imageData"
            }

            val file = File(imageData)
            // A direct file read is tried first and the Uri route only when it yields null; a path
            // missing on disk skips both.
            return if (file.exists()) {
                val fileContent = fileUtils.encodeFileToBase64(imageData)

                if (fileContent != null) {
                    fileContent
                } else {
                    // Falls back to encoding the file through its Uri
                    val b64 = fileUtils.encodeUriToBase64(FileUtils.parseUri(imageData))
                    b64 ?: "File not found or not readable: $imageData"
                }
            } else {
                "File not found or not readable: $imageData"
            }
        }

        override suspend fun handle(
            request: NetQueueBasePostRequest,
            context: OutboundQueueMetaData,
            uploadResultMetadata: Map<String, Any>
        ): UploadResult {
            val json = request as NetImageUploadRequest
            // Only PassApiException becomes a Failure carrying json.path; any other exception from
            // postImage or onSuccess reaches the caller.
            return try {
                dataSourceBackend.postImage(json, context)

                // Runs only once postImage has returned without throwing, so the local state is
                // cleared only for a delivered image.
                onSuccess(json, uploadResultMetadata)
                UploadResult.Success
            } catch (e: PassApiException) {
                UploadResult.Failure(e, json.path)
            }
        }

        override suspend fun prepare(request: NetQueueBasePostRequest?) {
            // A null request or one of another type is ignored.
            val entity = request as? NetImageUploadRequest ?: return
            // The value returned by getKeyFor is not used here.
            dataSourceQueueImages.getKeyFor(entity.imageData)
            // The cached copy named by cachedImageUri is deleted before sending, when one is set.
            entity.cachedImageUri?.let {
                fileUtils.deleteUri(FileUtils.parseUri(it))
            }
        }

        /**
         * Marks the uploaded slot in the document image tracker as no longer local, then removes
         * the pending upload record.
         */
        suspend fun onSuccess(json: NetImageUploadRequest, uploadResultMetadata: Map<String, Any>) {
            val entityUuid = json.itemUuid
            val fieldId = uploadResultMetadata["fieldId"] as? String
            // Numbers in the stored metadata come back as Double
            val fieldListIndex = uploadResultMetadata["fieldListIndex"]?.toString()?.toDoubleOrNull()?.toInt()

            // Example: fieldParams stored the index as "2", which becomes 2.0 and then 2; a stored
            // 2.0 also gives 2, and unparsable text gives null.
            runBlocking(Dispatchers.Default) {
                // Without a field id or index the tracker is left as it was, but the pending
                // record is still deleted below.
                if (fieldId == null || fieldListIndex == null) return@runBlocking
                val tracker = dataSourcePreferences.getDocumentImgTracker(entityUuid).toMutableMap()
                // Only the entry at fieldListIndex loses its local path; an index past the list
                // end changes nothing, and a field id absent from the tracker leaves the map
                // unchanged, though it is still written back.
                tracker[fieldId]?.let { paths ->
                    tracker[fieldId] = paths.mapIndexed { index, path -> if (index == fieldListIndex) path.copy(local = null) else path }
                }
                dataSourcePreferences.setDocumentImgTracker(entityUuid, tracker)
            }

            // Runs after runBlocking returns, so the tracker write has finished before the pending
            // item goes.
            dataSourceDatabasePendingTaskUpload.delete(json.itemUuid)
        }
    }

    /**
     * Reads images the same way as ImageUploadCallHandler; the two differ in what handle does with
     * the server's reply.
     */
    inner class OwnerImageUploadCallHandler : CallHandler {
        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String {
            val entity = request as NetOwnerImageUploadRequest
            val imageData = entity.imageData
            if (imageData.isEmpty()) {
                logger.logInfo("RequestWorker", "Image data is null or empty for OwnerImageUploadRequest: $entity")
                return "File not found or not readable: $imageData"
            }

            val file = File(imageData)
            return if (file.exists()) {
                val fileContent = fileUtils.encodeFileToBase64(imageData)

                if (fileContent != null) {
                    fileContent
                } else {
                    // Falls back to encoding the file through its Uri
                    val b64 = fileUtils.encodeUriToBase64(FileUtils.parseUri(imageData))
                    b64 ?: "File not found or not readable: $imageData"
                }
            } else {
                "File not found or not readable: $imageData"
            }
        }

        override suspend fun handle(
            request: NetQueueBasePostRequest,
            context: OutboundQueueMetaData,
            uploadResultMetadata: Map<String, Any>
        ): UploadResult {
            val json = request as NetOwnerImageUploadRequest
            return try {
                val response = dataSourceBackend.postOwnerImage(json, context)
                // CUSTOMER maps to the "customer" key and every other owner type to "careworker".
                val entityWrapper = if (json.ownerType == NetOwnerType.CUSTOMER) "customer" else "careworker"

                // Example: {"customer":{"photoKey":"k1"}} yields "k1". Unparsable text or a
                // missing wrapper object yields null, while org.json's optString gives an empty
                // string when the wrapper exists without photoKey.
                val photoKey = try {
                    val jsonObject = JSONObject(response.toString())
                    jsonObject.optJSONObject(entityWrapper)?.optString("photoKey")
                } catch (e: JSONException) {
                    null
                }

                // With no photo key no record is touched, yet the result below is still Success.
                if (photoKey != null) {
                    when (json.ownerType) {
                        NetOwnerType.CUSTOMER -> customerDao.updatePhotoKey(json.ownerBid, photoKey)
                        NetOwnerType.CAREWORKER -> updateCareworkerPhotoKey(json.ownerBid, photoKey)
                    }
                }

                UploadResult.Success
            } catch (e: PassApiException) {
                UploadResult.Failure(e, json.path)
            }
        }

        override suspend fun prepare(request: NetQueueBasePostRequest?) {
            val entity = request as? NetOwnerImageUploadRequest ?: return
            dataSourceQueueImages.getKeyFor(entity.imageData)
            entity.cachedImageUri?.let {
                fileUtils.deleteUri(FileUtils.parseUri(it))
            }
        }

        /**
         * The careworker row is always updated; the signed-in user's stored photo key changes only
         * when workerBid is the current user.
         */
        private suspend fun updateCareworkerPhotoKey(workerBid: String, photoKey: String) {
            careworkerDao.updatePhotoKey(workerBid, photoKey)
            if (!userPrefs.isCurrentUser(workerBid)) return
            userPrefs.setUserPhotoKey(photoKey)
        }
    }

    // Stores a copy of the image for the upload queue; returns the copy's path and the image bytes.
    private suspend fun createQueueImageCopy(
        imageData: String,
        secret: String?,
    ): Pair<String?, ByteArray?> {
        // An unreadable Uri makes both values null, which every caller treats as a failed copy.
        val fileUri = FileUtils.parseUri(imageData)

        val inputBytes = readUriBytes(context, fileUri) ?: return null to null
        // Task images pass a null secret, while owner images pass their imageId.
        val outputStream = dataSourceQueueImages.decryptBytes(inputBytes, secret)
        // The second value is the bytes exactly as read from the Uri, before decryptBytes.
        return outputStream to inputBytes
    }

    /**
     * Returns null when the resolver gives no stream or any exception occurs, logging the
     * exception; use closes the stream.
     */
    private suspend fun readUriBytes(context: Context, uri: Uri): ByteArray? {
        return try {
            val inputStream = context.contentResolver.openInputStream(uri)
            inputStream?.use {
                it.readBytes()
            }
        } catch (e: Exception) {
            logger.logException(ImageRepositoryImpl2::class.java.name, e)
            null
        }
    }


    override suspend fun createImageRecord(
        ownerId: String,
        ownerName: String,
        officeBid: String,
        imageUri: String,
        entityName: String,
        officeName: String,
        itemUuid: String,
        imageId: String,
        imageData: String,
        fieldId: String,
        fieldListIndex: Int?
    ): Either<SyncResult2, Unit> = try {
        // The copy is made with no secret, as for uploadImage.
        val (imagePathInQueue, _) = createQueueImageCopy(imageData, null)
        if (imagePathInQueue == null) {
            Either.Left(
                SyncResult2.GenericFailure(
                    NullPointerException(),
                    "Error creating queue image copy."
                )
            )
        } else {
            val entityType = NetOwnerType.parse(entityName)

            // Both the queue path and the original imageData go into the request.
            val imageUploadRequest = NetImageUploadRequest(
                officeBid,
                officeName,
                itemUuid,
                imageId,
                imagePathInQueue,
                imageData,
                entityType,
                imageUri,
                ownerId,
                ownerName
            )
            // The index is stored as text and read back by onSuccess after the upload succeeds.
            datasourceQueue.enqueue(imageUploadRequest, fieldParams(fieldId, fieldListIndex), "ImageUploadWorkType")

            Either.Right(Unit)
        }
    } catch (e: Exception) {

        // Catches failures from the copy, the type parsing and enqueue alike.
        Either.Left(SyncResult2.GenericFailure(e, "Error adding image upload request to queue."))
    }

    override suspend fun uploadImage(request: ImageUploadRequest, fieldId: String?, fieldListIndex: Int?): Either<SyncResult2, Unit> = try {
        val (imagePathInQueue, _) = createQueueImageCopy(request.imageData, null)
        if (imagePathInQueue == null) {
            Either.Left(
                SyncResult2.GenericFailure(
                    NullPointerException(),
                    "Error creating queue image copy."
                )
            )
        } else {

            // The domain request is mapped with its own imageData, then copyWithImageData is given
            // the queue path.
            val netRequest = request.toNetImageUploadRequest(request.imageData)
                .let { NetImageUploadRequest.copyWithImageData(it, imagePathInQueue) }

            datasourceQueue.enqueue(netRequest, fieldParams(fieldId, fieldListIndex), "ImageUploadWorkType")

            Either.Right(Unit)
        }
    } catch (e: Exception) {
        Either.Left(SyncResult2.GenericFailure(e, "Error adding image upload request to queue."))
    }

    override suspend fun uploadOwnerImage(request: OwnerImageUploadRequest): Either<SyncResult2, Unit> = try {
        // The imageId serves as the secret here and may be null.
        val (queueImagePath, imageBytes) = createQueueImageCopy(request.imageData, request.imageId)
        if (queueImagePath == null) {
            Either.Left(
                SyncResult2.GenericFailure(
                    NullPointerException(),
                    "Error creating queue image copy."
                )
            )
        } else {
            // Owner type strings other than "customer" and "careworker" get no subdirectory, so no
            // local copy is saved, but the request is still enqueued.
            val subDir = when (request.ownerType) {
                "customer" -> FileSubDirectory.CUSTOMER_IMAGES
                "careworker" -> FileSubDirectory.CAREWORKER_IMAGES
                else -> null
            }
            val imageId = request.imageId
            // Saves the raw bytes read from the Uri as "<imageId>.jpg" in a folder named after
            // ownerBid, only when all three values are present.
            if (subDir != null && imageId != null && imageBytes != null) {
                dataSourceFileManager.saveToEncryptedFile(
                    name = "$imageId.jpg",
                    data = imageBytes,
                    type = FileStorageType.PRIVATE,
                    subDirectory = subDir,
                    folder = request.ownerBid
                )
            }

            val netRequest = NetOwnerImageUploadRequest(
                request.username,
                request.userUuid,
                request.officeBid,
                NetOwnerType.parse(request.ownerType),
                request.ownerBid,
                queueImagePath,
                request.imageData
            )
            // Owner images are enqueued without field parameters, so no tracker update follows.
            datasourceQueue.enqueueDefault(netRequest, workerClassName = "OwnerImageUploadWorkType")
            Either.Right(Unit)
        }
    } catch (e: Exception) {
        Either.Left(SyncResult2.GenericFailure(e, "Error adding owner image upload request to queue."))
    }

    /**
     * Looks up a careworker photo; Right holds the file's Uri as a string, Left means it could be
     * neither found nor downloaded.
     */
    override suspend fun validateUpload(ownerName: String, imgCacheKey: String): Either<Unit, String> {
        return withContext(dispatcher) {

            getImage(
                imgCacheKey = imgCacheKey,
                subDirectory = FileSubDirectory.CAREWORKER_IMAGES,
                ownerName = ownerName
            )
        }

    }

    /**
     * Same lookup as validateUpload but in the customer image folder.
     */
    override suspend fun renameImage(ownerName: String, imgCacheKey: String): Either<Unit, String> {
        return withContext(dispatcher) {

            getImage(
                imgCacheKey = imgCacheKey,
                subDirectory = FileSubDirectory.CUSTOMER_IMAGES,
                ownerName = ownerName
            )
        }
    }

    override suspend fun fetchProfileImage(customerId: String, imageId: String): ByteArray? {
        return withContext(dispatcher) {
            // Reads from "customer_images/<customerId>", the same path getImage uses for
            // CUSTOMER_IMAGES, so Right means the file just checked exists.
            when (getImage(imgCacheKey = imageId, subDirectory = FileSubDirectory.CUSTOMER_IMAGES, ownerName = customerId)) {
                is Either.Right -> imageFileProvider.getImageFile(context, "customer_images/$customerId", imageId).readBytes()
                is Either.Left -> null
            }
        }
    }

    override suspend fun downloadImage(fileName: String): ByteArray? {
        // Not wrapped in try, so network errors reach the caller.
        return dataSourceBackend.downloadImage(fileName).bytes()
    }

    override suspend fun deleteTaskImage(taskId: String, imageId: String) {
        // The result of delete is ignored; a missing file has no effect.
        imageFileProvider.getImageFile(context, "task_images/$taskId", imageId).delete()
    }

    /**
     * The owner's cached photo, fetched and stored first when it is not on the device yet.
     */
    private suspend fun getImage(imgCacheKey: String, subDirectory: FileSubDirectory, ownerName: String): Either<Unit, String> {
        // Any subdirectory other than CUSTOMER_IMAGES maps to "careworker_images".
        val folder = if (subDirectory == FileSubDirectory.CUSTOMER_IMAGES) "customer_images" else "careworker_images"
        val imageGroupPath = "$folder/$ownerName"
        val file = imageFileProvider.getImageFile(context, imageGroupPath, imgCacheKey)
        // An existing file is returned without a network call.
        if (!file.exists()) {
            // A failed download is logged and handled like a missing response.
            val response = try {
                api.downloadPhoto(imgCacheKey)
            } catch (e: Exception) {
                logger.logException(ImageRepositoryImpl2::class.java.name, e)
                null
            }
            if (response != null) {
                SaveFileFromResponse(logger).saveFile(response, file)
            }
        }
        // Checked again so that a failed or partial save returns Left.
        return if (file.exists()) {
            Either.Right(imageFileProvider.getImageUri(context, imageGroupPath, imgCacheKey).toString())
        } else {
            Either.Left(Unit)
        }
    }

    /** The queue keeps string parameters only; a missing field or index is left out. */
    private fun fieldParams(fieldId: String?, fieldListIndex: Int?): Map<String, String> =
        listOfNotNull(fieldId?.let { "fieldId" to it }, fieldListIndex?.let { "fieldListIndex" to it.toString() }).toMap()

    override suspend fun downloadDocument(photoKey: String?): ByteArray? {
        // The key is passed through unchanged, null included.
        return dataSourceFileManager.loadBytesFromEncryptedFile(photoKey)
    }

    /**
     * Removes the cached file for this url, then the task's folder under the cache directory when
     * it holds nothing.
     */
    override fun cacheImageUrl(itemUuid: String, url: String) {
        val imageGroupPath = "task_images/$itemUuid"
        val imageFile = imageFileProvider.getImageFile(context, imageGroupPath, url)

        if (imageFile.exists()) {
            imageFile.delete()
        }

        val cachedFilePath = File(context.cacheDir, "$imageGroupPath/")

        if (cachedFilePath.exists()) {
            val files = cachedFilePath.listFiles()
            // listFiles gives null when the path is not a readable directory, and in that case
            // removal is also tried.
            if (files == null || files.isEmpty()) {
                cachedFilePath.delete()
            }
        }
    }
}
