/*
 * Runs as a WorkManager job that uploads one owner image to the sync API as a multipart JPEG, and
 * nests a builder that schedules that job. The builder saves the post metadata together with the
 * work request id, then enqueues a request that needs a network connection and retries with linear
 * backoff. On the worker side, transformRequest turns stored JSON back into the request and
 * makeRequest assembles the image bytes and sends them. When the job leaves the queue, the image
 * file named by the request's URI is deleted.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context
import android.util.Base64
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passsystem.clean.data.entity.request.UploadImageRequestData
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response
import java.util.concurrent.TimeUnit

class UploadImagePost(context: Context, params: WorkerParameters) : BasePostSimple<Unit, UploadImageRequestData>(context, params), KoinComponent {

    companion object {
        const val WORKTASKNAME = "uploadImage"
    }

    override val workTaskName: String = WORKTASKNAME
    /**
     * The log suffix carries only the office and owner ids, never the image data.
     */
    override fun buildLoggingString(request: UploadImageRequestData): String {
        return " ${request.officeBid} ${request.ownerBid}"
    }

    private val fileUtils by inject<FileUtils>()

    override suspend fun makeRequest(
        authHeader: String,
        request: UploadImageRequestData
    ): Response<Unit> {
        // Inline Base64 data is tried first; an empty decode counts as missing, so the URI
        // fallback below still runs.
        var imageBytes: ByteArray? = request.imageData?.let { Base64.decode(it, Base64.DEFAULT) }?.takeIf { it.isNotEmpty() }
        if (imageBytes == null) {
            // Fallback: read the file at imageUri as Base64 and decode it back into raw bytes.
            imageBytes =request.imageUri?.let {
                Base64.decode(fileUtils.encodeUriToBase64(FileUtils.parseUri(it)), Base64.DEFAULT)
            }
            // With neither source present, the upload still goes out, with a zero-length body.
            if (imageBytes == null) {
                imageBytes = ByteArray(0)
            }
        }

        val part = imageBytes.toRequestBody("image/jpeg".toMediaType())
        val bodyUpload = MultipartBody.Part.createFormData(
            "file", "file.jpg", part
        )
        // The call's own response is not inspected; success is returned whenever this call
        // completes without throwing.
        syncV3Api.uploadOwnerImage(
            authHeader,request.officeBid,request.ownerType.name1, request.ownerBid,imageName = bodyUpload)
        return Response.success(Unit)
    }

    override fun onRemovalFromQueue(request: UploadImageRequestData?) {
        // Base cleanup runs first, then the local image file behind imageUri is deleted; requests
        // carrying only inline data have no file to remove.
        super.onRemovalFromQueue(request)
        val imageUri = request?.imageUri
        if (imageUri != null) {
            fileUtils.deleteUri(FileUtils.parseUri(imageUri))
        }
    }

    override fun transformRequest(json: String): UploadImageRequestData {
        return gson.fromJson(json, UploadImageRequestData::class.java)
    }

    class RequestBuilder(taskMetadataRepository: TaskMetadataRepository)
        : BasePost.RequestBuilderBase<UploadImageRequestData>(taskMetadataRepository, WORKTASKNAME, listOf("trackedUploadItem")) {
        override suspend fun queue(
            workQueue: WorkQueue,
            postMetadata: PostMetadata,
        ) {

            // The job is held until any network connection is available.
            val constraints = Constraints.Builder().apply {
                setRequiredNetworkType(NetworkType.CONNECTED)
            }.build()

            // Linear backoff spaces retries at 10 s, 20 s, 30 s and so on.
            val oneTimeWorkRequest = OneTimeWorkRequestBuilder<UploadImagePost>()
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10,
                    TimeUnit.SECONDS
                )
                .setConstraints(constraints)

            tags.forEach {
                oneTimeWorkRequest.addTag(it)
            }
            // An extra tag names the entity type, so jobs can be found by it as well as by the
            // fixed tags.
            oneTimeWorkRequest.addTag(parsePostEntityType(postMetadata.params["postEntityType"].toString()).name)
            val workRequest = oneTimeWorkRequest.build()
            // Metadata is saved with the work id before enqueueing, so it is already stored when
            // the job can start.
            taskMetadataRepository.saveMetadata(postMetadata.copy(queueId = workRequest.id.toString()))
            workQueue.enqueue(workRequest)
        }
    }
}
