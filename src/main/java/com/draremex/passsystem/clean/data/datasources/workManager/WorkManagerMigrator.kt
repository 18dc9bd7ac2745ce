/*
 * Moves upload jobs left by an older WorkManager request format into the current request queue. A
 * caller first uses isOldQueueRequest to check a worker class name, then calls migrateEntry.
 * migrateEntry loads the stored metadata and request JSON by task ID, rebuilds an image upload
 * request, enqueues it through the queue passed to setup, and deletes the stored request. setup
 * must run before migrateEntry, because queue reads the lateinit logger and dataSourceQueue.
 * Several helpers are not constructor parameters but are resolved lazily from Koin.
 */
package com.draremex.passsystem.clean.data.datasources.workManager

import androidx.work.WorkerParameters
import com.draremex.passforcare.data.datasources.DocumentFileManager
import com.draremex.passforcare.data.datasources.network.PassApi2
import com.draremex.passforcare.data.datasources.AppLogger
import com.draremex.passforcare.data.datasources.RequestQueue
import com.draremex.passforcare.data.datasources.workManager.RequestDataSource
import com.draremex.passforcare.data.datasources.workManager.WorkMigrator
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.utils.IBase64Converter
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.domain.entities.ImageUploadRequest
import com.draremex.passsystem.clean.data.mapper.offlineinfo.TaskTypeStringToPostEntityTypeMapper
import com.draremex.passsystem.clean.data.repository.network.posts.DeserializeImageUpload
import com.draremex.passsystem.clean.data.repository.network.posts.DeserializeImageUploadDeserializer
import com.draremex.passsystem.clean.data.repository.network.posts.ImageUploadRequestBodyToBase64TypeAdapter
import com.draremex.passsystem.clean.data.repository.network.posts.ImageUploadRequestPost
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import mappers.NetImageUploadRequestMapper
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

class WorkManagerMigrator(
    private val taskMetadataRepository: TaskMetadataRepository,
    private val gson: Gson,
    private val dataSourceDocumentFileManager: DocumentFileManager
) : WorkMigrator {

    /**
     * These four are assigned only in setup, so reading any of them before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var requestDataSource: RequestDataSource
    private lateinit var passApi: PassApi2
    private lateinit var logger: AppLogger
    private lateinit var dataSourceQueue: RequestQueue

    /**
     * Koin's inject resolves each of these on first access, not at construction, so a missing
     * definition fails only when the property is first read.
     */
    private val gsonBuilder: GsonBuilder by inject(GsonBuilder::class.java)
    private val taskTypeStringToPostEntityTypeMapper: TaskTypeStringToPostEntityTypeMapper by inject(TaskTypeStringToPostEntityTypeMapper::class.java)
    private val base64Converter: IBase64Converter by inject(IBase64Converter::class.java)
    private val fileUtils: FileUtils by inject(FileUtils::class.java)

    /**
     * Reads the file at the URI as Base64 text and decodes it with NO_WRAP, so the caller gets the
     * raw file bytes.
     */
    private fun getImageData(imageUri: String): ByteArray {
        val image64 = fileUtils.readBase64(fileUtils.parseUri(imageUri))
        return base64Converter.decode(image64, IBase64Converter.Flag.NO_WRAP)
    }

    companion object {
        // Includes the name of all the old request classes, used for migration purposes
        val oldRequestsClassNames = listOf(
            ImageUploadRequestPost::class.java.name
        )
    }

    /**
     * The match is exact and case-sensitive against fully qualified class names. A newly supported
     * old class needs an entry in this list and a matching branch in processMetaDataJson.
     */
    override fun isOldQueueRequest(workerClassName: String): Boolean {
        return oldRequestsClassNames.contains(workerClassName)
    }

    /*
    This handles the migration from old Workmanager to new Workmanager
     */
    override fun migrateEntry(
        workerClassName: String,
        workerParameters: WorkerParameters
    ) = runBlocking {

        // A missing task ID, metadata entry or stored request each ends migration without deleting
        // anything, so that stored data stays in place.
        val taskId = workerParameters.inputData.getString("APP_TASK_ID") ?: return@runBlocking

        // there is a metadata entry that matches the ID of the old work request
        val metaData = taskMetadataRepository.loadMetadata(taskId) ?: return@runBlocking

        // requestJson the actual request in JSON format
        val problemRequestJson = taskMetadataRepository.loadRequest(metaData) ?: return@runBlocking

        // Runs before deleteRequest; deleteRequest still runs when this returns early, but not when
        // enqueueing fails, because queue() rethrows that failure.
        processMetaDataJson(problemRequestJson, workerClassName, metaData.params)

        // excessive data cleanup
        taskMetadataRepository.deleteRequest(metaData)
    }

    /**
     * A class name with no matching branch does nothing here, yet migrateEntry still deletes its
     * stored request afterwards.
     */
    suspend fun processMetaDataJson(
        oldRequestJson: String,
        workerClassName: String, metaDataAdditionalParams: Map<String, Any>
    ) {
        // e.g. ImageUploadRequestPost
        when (workerClassName) {
            ImageUploadRequestPost::class.java.name -> {
                // Builds a Gson from the Koin-provided GsonBuilder with the image-upload
                // deserializer registered, because the old JSON needs that custom deserialization.
                val gson = get<GsonBuilder>(GsonBuilder::class.java)
                    .registerTypeAdapter(
                        DeserializeImageUpload::class.java,
                        DeserializeImageUploadDeserializer()
                    )
                    .create()

                val metadataRequest = gson
                    .fromJson(oldRequestJson, DeserializeImageUpload::class.java)

                val authentication = metadataRequest.authentication

                // Embedded imageData wins over imageUri. If imageData is present, the adapter's
                // output is written to a new file. Otherwise the file at imageUri is copied. If
                // both are null, nothing is queued, but the stored request is still deleted by
                // migrateEntry.
                val imageState = if (metadataRequest.imageData != null) {
                    val encodedImageUri = ImageUploadRequestBodyToBase64TypeAdapter()
                        .deserialize(metadataRequest.imageData)
                    fileUtils.saveToFile(encodedImageUri.toByteArray())
                } else {
                    if (metadataRequest.imageUri == null) return
                    // The image is copied to the new file before the old file is deleted. If
                    // reading or saving throws, the original file is not removed.
                    val savedImageUri = fileUtils.saveToFile(getImageData(metadataRequest.imageUri!!))
                    // the old image file is no longer needed once it has been copied
                    fileUtils.deleteFile(fileUtils.parseUri(metadataRequest.imageUri))
                    savedImageUri
                }
                // imageState.toString() is used twice: as the image reference inside
                // ImageUploadRequest and as the mapper's second argument. The owner type is always
                // CUSTOMER. fieldId and fieldListIndex come from the metadata params, and a
                // missing key becomes a null value. The old request's authentication becomes the
                // access token.
                queue(
                    NetImageUploadRequestMapper.map(
                        ImageUploadRequest(
                            metadataRequest.officeBid,
                            metadataRequest.itemGroupName,
                            metadataRequest.itemUuid,
                            metadataRequest.imageId,
                            imageState.toString(),
                            OwnerType.CUSTOMER.alternative1,
                            metadataRequest.entityBid,
                            metadataRequest.username,
                            metadataRequest.userUuid
                        ),
                        imageState.toString()
                    ),
                    mapOf(
                        "fieldId" to metaDataAdditionalParams["fieldId"],
                        "fieldListIndex" to metaDataAdditionalParams["fieldListIndex"],
                    ),
                    "ImageUploadWorkType",
                    authentication
                )
            }
        }
    }

    suspend fun queue(
        request: NetQueueBasePostRequest,
        additionalParams: Map<String, Any?> = mapOf(),
        workType: String,
        accessToken: String
    ) {
        // Enqueue failures are logged and then rethrown, so callers can tell the entry was
        // not queued.
        try {
            // After a successful enqueue the method returns at once, so the catch block handles
            // only failures from enqueue.
            dataSourceQueue.enqueue(request, additionalParams, workType, accessToken)
            return
        } catch (e: Exception) {

            // The log tag is this class's fully qualified name, and the message is the exception's
            // toString output.
            logger.log(this::class.java.name, "$e")
            throw e

        }

    }

    /**
     * Stores the collaborators that queue depends on. A later call replaces them for all later
     * migrations.
     */
    override fun setup(
        requestDataSource: RequestDataSource,
        passApi: PassApi2,
        logger: AppLogger,
        dataSourceQueue: RequestQueue
    ) {
        this.requestDataSource = requestDataSource
        this.passApi = passApi
        this.logger = logger
        this.dataSourceQueue = dataSourceQueue
    }

}
