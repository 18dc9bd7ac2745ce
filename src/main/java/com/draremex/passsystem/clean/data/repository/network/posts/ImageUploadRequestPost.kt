/*
 * Runs as a WorkManager job that uploads one image to the pass API. The image bytes come either
 * from an inline JSON element or from a content URI. The request is posted to a URL built from the
 * request's baseUrl, or to the API's own route when there is no baseUrl. On success the worker
 * nulls the image's slot in the document's image tracker and clears the task's uploading flag. On
 * removal from the queue it deletes the local file. RequestBuilder saves the post metadata under
 * the new work id before enqueueing, so the worker's metadata can be matched to its queue entry.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.draremex.passforcare.data.datasources.TimeTagStringModel
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passsystem.clean.presentation.ui.documents.model.ImagePath
import com.draremex.passforcare.data.utils.IBase64Converter
import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import com.draremex.passsystem.clean.duplicates.infrastructure.network.jobs.photoupload.ImageUploadRequestBody
import com.google.gson.GsonBuilder

import java.net.URL
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

import retrofit2.Response

/**
 * The type arguments match the overrides below: responses are Response<String>, the builder
 * handles ImageUploadRequest, and queued JSON is parsed into DeserializeImageUpload.
 */
class ImageUploadRequestPost(
    context: Context,
    params: WorkerParameters
) : BasePost<String, ImageUploadRequest, DeserializeImageUpload>(context, params), KoinComponent {
    private val taskRepository: LocalTaskRepositoryInterface by KoinJavaComponent.inject(LocalTaskRepositoryInterface::class.java)
    private val documentRepository: LocalDocumentRepositoryInterface by KoinJavaComponent.inject(LocalDocumentRepositoryInterface::class.java)

    /**
     * Kept as a var so the adapter that transformRequest registers can be swapped.
     */
    internal var deserializer = DeserializeImageUploadDeserializer()

    override val workTaskName = WORK_TASK_NAME
    override val passSystemApiVersion = VERSION

    private val passApi: PassApi by KoinJavaComponent.inject(PassApi::class.java)
    private val fileUtils: FileUtils by inject()
    private val base64Converter: IBase64Converter by inject()

    /**
     * Despite its name, this writes null into the list slot. For example, fieldId "photos" and
     * index 1 turn [a, b, c] into [a, null, c]. A missing tracker becomes an empty map that is
     * still saved. An entry that is not a list is left as it is. An index past the list's end
     * throws IndexOutOfBoundsException. runBlocking makes the calling thread wait for the
     * repository calls.
     */
    internal fun replaceLocalPhotoUrlWithRemoteUuid(
        itemUuid: String,
        fieldId: String?,
        fieldIndex: Int?
    ) {
        runBlocking(Dispatchers.IO) {
            // Without both a field id and an index there is no slot to clear, so the tracker is
            // not touched or saved.
            if (fieldId == null) return@runBlocking
            if (fieldIndex == null) return@runBlocking

            val imgMap = documentRepository.getDocumentImgTracker(itemUuid) ?: mutableMapOf()
            @Suppress("UNCHECKED_CAST")
            (imgMap[fieldId] as? MutableList<ImagePath?>)?.set(fieldIndex, null)
            documentRepository.setDocumentImgTracker(itemUuid, imgMap, true)
        }
    }

    override fun buildLoggingString(request: DeserializeImageUpload): String {

        return " ${request.officeBid} ${request.entityType} ${request.entityBid} ${request.itemGroupName} ${request.itemUuid} ${request.imageId}"
    }

    override suspend fun makeRequest(
        authHeader: String,
        request: DeserializeImageUpload
    ): Response<String> {
        logger.d(ImageUploadRequestPost::class.java.name, "Request: $request")
        val baseUrl = request.baseUrl

        var data: ImageUploadRequestBody? = null

        // Inline imageData takes priority. Each try block yields Unit, so the URI is tried only
        // when imageData is null, not when decoding it fails. A failure is only logged and leaves
        // data null.
        request.imageData?.let { imageData ->
            try {
                data = getImageData(imageData)
            } catch (e: Exception) {
                logger.e(
                    ImageUploadRequestPost::class.java.name,
                    "Could not get image data json",
                    e
                )
            }
        } ?: request.imageUri?.let { imageUri ->
            try {
                data = getImageData(imageUri)
            } catch (e: Exception) {
                logger.e(
                    ImageUploadRequestPost::class.java.name,
                    "Could not get image data uri",
                    e
                )
            }
        }
        // Both sources failing or absent ends the attempt with an exception instead of posting an
        // empty body.
        val body = data ?: throw IllegalArgumentException(
            "No image data to upload"
        )
        // With a baseUrl the full path is built by getFullUrl. Otherwise postImage uses the route
        // parameters against PassApi's configured host.
        return baseUrl?.let {
            val fullUrl = getFullUrl(
                baseUrl = baseUrl,
                officeBid = request.officeBid,
                entityType = request.entityType,
                entityBid = request.entityBid,
                itemGroupName = request.itemGroupName,
                itemUuid = request.itemUuid,
                imageId = request.imageId
            )
            passApi.postImageWithFullUrl(
                fullUrl,
                request.authentication,
                body
            )
        }
            ?: passApi.postImage(
                request.authentication,
                request.officeBid,
                request.entityType,
                request.entityBid,
                request.itemGroupName,
                request.itemUuid,
                request.imageId,
                body
            )
    }

    override suspend fun onResponseSuccess(
        request: DeserializeImageUpload,
        response: Response<String>,
        postMetadata: PostMetadata
    ): ListenableWorker.Result {
        super.onResponseSuccess(request, response, postMetadata)
        // itemUuid must be present as a String, otherwise the cast throws.
        val itemUuid = postMetadata.params["itemUuid"] as String
        val fieldId = postMetadata.params["fieldId"] as? String
        // The index is expected as a Double, so 2.0 becomes 2. Any other type yields null, and the
        // tracker is left unchanged.
        val fieldListIndex =
            (postMetadata.params["fieldListIndex"] as? Double)?.toInt()
        replaceLocalPhotoUrlWithRemoteUuid(itemUuid, fieldId, fieldListIndex)
        // The image uuid is the task key whose uploading flag is turned off.
        postMetadata.params["imageUuid"]?.let {
            taskRepository.setTaskUploadingFlag(it.toString(), false)
        }

        return ListenableWorker.Result.success()
    }

    override fun onRemovalFromQueue(request: DeserializeImageUpload?) {
        super.onRemovalFromQueue(request)
        // Only URI-based requests own a local file. Inline-data requests leave nothing to delete.
        request?.imageUri?.let {
            fileUtils.deleteUri(FileUtils.parseUri(it))
        }
    }

    /**
     * The type adapter is registered on the GsonBuilder before create(), so fromJson goes through
     * the deserializer.
     */
    override fun transformRequest(json: String): DeserializeImageUpload {
        // add the custom deserializer
        val gson: GsonBuilder = KoinJavaComponent.get(GsonBuilder::class.java)
        gson.registerTypeAdapter(DeserializeImageUpload::class.java, deserializer)
        return gson.create().fromJson(
            json,
            DeserializeImageUpload::class.java
        )
    }

    fun getImageData(rawData: com.google.gson.JsonElement): ImageUploadRequestBody {
        return ImageUploadRequestBodyToBase64TypeAdapter().deserialize(rawData)
    }

    /**
     * The whole file is read into memory. The `!!` throws if the resolver returns no stream, and
     * `use` closes the stream after reading.
     */
    private fun getImageData(imageUri: String): ImageUploadRequestBody {
        return ImageUploadRequestBody().apply {
            this.fromByteArray(
                fileUtils.context.contentResolver.openInputStream(
                    FileUtils.parseUri(imageUri)
                )!!.use { it.readBytes() }
            )
        }
    }

    /**
     * Every request this builder queues carries the "trackedUploadItem" tag, plus a time tag.
     */
    class RequestBuilder(taskMetadataRepository: TaskMetadataRepository) :
        BasePost.RequestBuilderBase<ImageUploadRequest>(
            taskMetadataRepository,
            WORK_TASK_NAME,
            mutableListOf(
                "trackedUploadItem"
            )
        ) {
        /**
         * Serializes ImageUploadRequestBody with the same adapter that getImageData uses to read
         * it back.
         */
        private val gsonBuilder =
            super.getGsonBuilder()
                .registerTypeAdapter(
                    ImageUploadRequestBody::class.java,
                    ImageUploadRequestBodyToBase64TypeAdapter()
                )

        override fun getGsonBuilder(): GsonBuilder {
            return gsonBuilder
        }

        override suspend fun queue(
            workQueue: WorkQueue,
            postMetadata: PostMetadata
        ) {
            // Work runs only with a connected network. With linear backoff, retries wait about 10,
            // 20, then 30 seconds.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val imageUploadRequest = OneTimeWorkRequest
                .Builder(ImageUploadRequestPost::class.java)
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .also {
                    for (tag in tags) {
                        it.addTag(tag)
                    }
                    // Add the time tag for the post entity type.
                    it.addTag(
                        TimeTagStringModel(
                            super.parsePostEntityType(
                                postMetadata.params["postEntityType"].toString()
                            )
                        )
                            .toString()
                    )
                }
                .build()

            // The metadata is stored with the WorkManager id before the work is enqueued, so it
            // already exists when the worker starts.
            taskMetadataRepository.saveMetadata(
                postMetadata.copy(queueId = imageUploadRequest.id.toString())
            )
            workQueue.enqueue(imageUploadRequest)
        }
    }

    companion object {
        /**
         * Used for both passSystemApiVersion and the path segment in getFullUrl.
         */
        private const val VERSION = "v1"
        const val WORK_TASK_NAME = "ImageUpload"

        /**
         * These keys match the literals that onResponseSuccess reads from postMetadata.params.
         */
        const val JSON_KEY_FIELD_ID = "fieldId"
        const val JSON_KEY_FIELD_LIST_INDEX = "fieldListIndex"
        const val JSON_KEY_ITEM_UUID = "itemUuid"
        const val JSON_KEY_IMAGE_UUID = "imageUuid"

        /**
         * Joins the parts with slashes. For baseUrl B and parts O, T, E, G, I, M the result is
         * "B/api/v1/offices/O/T/E/G/I/images/M".
         */
        fun getFullUrl(
            baseUrl: URL,
            officeBid: String,
            entityType: String,
            entityBid: String,
            itemGroupName: String,
            itemUuid: String,
            imageId: String,
        ): String {
            return "$baseUrl/api/$VERSION/offices/$officeBid/$entityType/$entityBid/$itemGroupName/$itemUuid/images/$imageId"
        }
    }
}
