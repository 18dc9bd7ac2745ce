/*
 * A WorkManager worker that uploads a document to the pass API and, on success, updates the local
 * signature tracker for that document. Its nested RequestBuilder creates a one-time request for
 * this worker that needs a connected network and retries with linear 10-second backoff. Before
 * enqueueing, the builder stores the post metadata with the work request's id attached. When the
 * worker runs, its overrides give the base class the JSON-to-request parsing, the upload call and
 * the success handling.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.entity.request.UpdateDocumentRequest
import com.draremex.passsystem.clean.data.entity.response.UpdateDocumentResponse
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response
import java.net.URL
import java.util.concurrent.TimeUnit

class DocumentPost(context: Context, params: WorkerParameters) : BasePostSimple<UpdateDocumentResponse, UpdateDocumentRequest>(context, params) {
    class RequestBuilder(
        taskMetadataRepository: TaskMetadataRepository
    ) : BasePost.RequestBuilderBase<UpdateDocumentRequest>(
        taskMetadataRepository,
        WORKTASKNAME,
        listOf("trackedUploadItem")
    ) {
        /**
         * Metadata is saved before enqueueing, so the stored record already carries this request's
         * id when the work is handed to the queue.
         */
        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val builder = OneTimeWorkRequestBuilder<DocumentPost>()
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10L,
                    TimeUnit.SECONDS
                )
                .setConstraints(constraints)

            tags.forEach { builder.addTag(it) }
            // The postEntityType param is turned into a string first, so a missing value reaches
            // the parser as the text "null".
            builder.addTag(super.parsePostEntityType(postMetadata.params["postEntityType"].toString()).name)
            val request = builder.build()
            // The copy keeps every other metadata field and only sets queueId to the work
            // request's generated UUID.
            val metadata = postMetadata.copy(
                queueId = request.id.toString()
            )
            taskMetadataRepository.saveMetadata(metadata)
            workQueue.enqueue(request)
        }
    }

    /**
     * The Koin delegates are lazy, so these dependencies are resolved on first use inside the
     * worker, not when it is constructed.
     */
    private val passApi: PassApi by inject(PassApi::class.java)
    private val documentRepository: LocalDocumentRepositoryInterface by inject(LocalDocumentRepositoryInterface::class.java)
    override val workTaskName = WORKTASKNAME

    override fun buildLoggingString(request: UpdateDocumentRequest): String {
        // Only the office, owner and display name go into the log line, not the document body.
        return " ${request.officeId} ${request.owner} ${request.displayName}"
    }

    override suspend fun makeRequest(
        authHeader: String,
        request: UpdateDocumentRequest
    ): Response<UpdateDocumentResponse> {
        // With a baseUrl, the upload goes to an absolute URL built by getFullUrl. If baseUrl is
        // null, or that call returns null, the path-based endpoint below is used with the same
        // VERSION and ids.
        request.baseUrl?.let { baseUrl ->
            passApi.documentUploadWithFullUrl(
                url = getFullUrl(
                    baseUrl,
                    VERSION,
                    request.officeId,
                    request.owner,
                    request.ownerId,
                    request.documentType,
                    request.documentUniqueId
                ),
                auth = authHeader,
                document = request.requestBody
            )?.let {
                return it
            }
        }
        return passApi.documentUpload(
            authHeader,
            VERSION,
            request.officeId,
            request.owner,
            request.ownerId,
            request.documentType,
            request.documentUniqueId,
            request.requestBody
        )
    }

    override suspend fun onResponseSuccess(
        request: UpdateDocumentRequest,
        response: Response<UpdateDocumentResponse>,
        postMetadata: PostMetadata
    ): Result {
        super.onResponseSuccess(request, response, postMetadata)
        // Runs after the base class's success handling. The docUuid param is cast to String and
        // names the document whose signature tracker is updated.
        postMetadata.params[JSON_KEY_DOC_UUID].let {
            documentRepository.setSignatureTracker(it as String, null, true)
        }
        return Result.success()
    }

    override fun transformRequest(json: String): UpdateDocumentRequest {
        return gson.fromJson(json, UpdateDocumentRequest::class.java)
    }

    companion object {
        const val JSON_KEY_DOC_UUID = "docUuid"
        const val VERSION = "v3"
        const val WORKTASKNAME = "PostDocument"
        // url for building the document upload
        // in the style of
        // /api/{version}/offices/{officeId}/{owner}/{ownerId}/documentTypes/{documentType}/document/{documentUniqueId}
        fun getFullUrl(
            baseUrl: URL,
            version: String,
            officeId: String,
            owner: String,
            ownerId: String,
            documentType: String,
            documentUniqueId: String
        ): String {
            // Segments are joined with no slash checks. Base URL B with v3, office 12, owner
            // staff, ownerId 7, type id and unique id abc gives
            // "B/api/v3/offices/12/staff/7/documentTypes/id/document/abc". A B that ends in "/"
            // produces a double slash.
            val sb = StringBuilder()
            sb.append(baseUrl)
            sb.append("/api/").append(version).append("/offices/").append(officeId)
            sb.append("/").append(owner).append("/").append(ownerId)
            sb.append("/documentTypes/").append(documentType).append("/document/").append(documentUniqueId)
            return sb.toString()
        }
    }
}
