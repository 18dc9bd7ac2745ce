/*
 * Stores outgoing POST requests and runs each one as a WorkManager one-time job on RequestWorker.
 * It also repairs the stored queue to match WorkManager's state. enqueue picks a fresh id and
 * hands off to queue. queue first runs checkUp, then gathers the access token and app details into
 * PostMetadata, builds the job with createWorkRequest, stores the request with the job id as
 * queueId, and enqueues the job. checkUp walks the stored requests and looks up each job by its
 * queueId. It resubmits missing, failed or cancelled jobs through the three-argument queue
 * overload, which writes the new job id back, and it deletes entries whose job succeeded. getItems
 * and getItemTimes read tracked jobs back and decode their time tags.
 */
package com.draremex.passforcare.data.datasources

import android.content.Context
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import app.data.CodedItem
import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.data.datasources.network.NetworkInfo
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.datasources.workManager.RequestDataSource
import com.draremex.passforcare.data.datasources.workManager.RequestWorker
import com.draremex.passforcare.data.datasources.workManager.WorkQueue
import com.draremex.passforcare.data.models.NetAssignNfcTagRequest
import com.draremex.passforcare.data.models.NetCancelVisitRequest
import com.draremex.passforcare.data.models.NetCarePlanUpdateRequest
import com.draremex.passforcare.data.models.NetCompleteAdHocTaskRequest
import com.draremex.passforcare.data.models.NetCompleteResidentialTaskRequest
import com.draremex.passforcare.data.models.NetCompleteTaskRequest
import com.draremex.passforcare.data.models.NetCustomerUpdateRequest
import com.draremex.passforcare.data.models.NetDocumentUploadRequest
import com.draremex.passforcare.data.models.NetFinishNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetFinishVisitRequest
import com.draremex.passforcare.data.models.NetImageUploadRequest
import com.draremex.passforcare.data.models.NetOpenPassConsentInviteRequest
import com.draremex.passforcare.data.models.NetOwnerImageUploadRequest
import com.draremex.passforcare.data.models.NetPostCreateCommunicationRequest
import com.draremex.passforcare.data.models.NetPostJournalEntryRequest
import com.draremex.passforcare.data.models.NetPostMedicalHistoryRequest
import com.draremex.passforcare.data.models.NetPostOfficePpeStockRequest
import com.draremex.passforcare.data.models.NetPostSummaryRequest
import com.draremex.passforcare.data.models.NetPostUserPpeStockRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.NetStartNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetStartVisitRequest
import com.draremex.passforcare.data.models.NetUpdateMedicalHistoryRequest
import com.draremex.passforcare.data.models.NetUpdateTaskNotesRequest
import com.draremex.passforcare.data.models.PostMetadata
import com.draremex.passforcare.data.models.PostRequestType
import com.draremex.passforcare.domain.entities.PostEntityType
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Implements NetQueueDataSource on top of a WorkQueue for scheduling and a RequestDataSource for
 * storage. tokenDataSource supplies the access token kept with each request, and context and
 * defaultBuildConfigProvider supply the app name and version written into its metadata.
 */
class DataSourceQueue(
    private val workQueue: WorkQueue,
    private val requestDataStore: RequestDataSource,
    private val networkInfo: NetworkInfo,
    private val logger: LoggerRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val analytics: ProcessRepository,
    private val tokenDataSource: NetworkApiService,
    private val context: Context,
    private val defaultBuildConfigProvider: CodedItem,
) : NetQueueDataSource {

    /**
     * An entry is resubmitted when its queueId is not a UUID, when no WorkInfo comes back for it,
     * or when its job ended FAILED or CANCELLED. ENQUEUED, RUNNING and BLOCKED jobs are left
     * alone. A SUCCEEDED job whose entry is still stored gets that entry deleted. For example,
     * three entries in states FAILED, RUNNING and SUCCEEDED give one requeue, one skip and one
     * deletion, so requeuedCount ends at 1.
     */
    override suspend fun checkUp() {
        var requeuedCount = 0
        try {
            val queuedRequests = requestDataStore.getAllRequests()

            logger.logWarning(TAG, "Found ${queuedRequests.size} queued requests.")

            queuedRequests
                .forEach { entry ->

                    val requestUuid =
                        try {
                            // UUID.fromString throws IllegalArgumentException for malformed text;
                            // mapping that to null sends the entry to the requeue branch instead
                            // of ending the loop.
                            UUID.fromString(entry.metaData.queueId)
                        } catch (e: IllegalArgumentException) {
                            null
                        }

                    if (requestUuid == null) {
                        logger.logMessage(
                            TAG,
                            "Request ${entry.request.path} of type ${entry.request.postRequestType} has an invalid or no UUID (${entry.metaData.queueId})"
                        )
                    }

                    // No lookup is made without a UUID; work stays null, and the check below
                    // treats that like a missing job.
                    val work = requestUuid?.let { id ->
                        workQueue.getWorkInfo(id)
                    }

                    if (
                        requestUuid == null
                        || work == null
                        || work?.state == WorkInfo.State.FAILED
                        || work?.state == WorkInfo.State.CANCELLED
                    ) {

                        val type = entry.request.postRequestType

                        logger.logWarning(
                            TAG,
                            """
                                Found queued request: ${entry.request.path} of type $type -> RE-QUEUING
                                Current WorkInfo: $work
                                Request details: ${entry.request}
                                Request metaData: ${entry.metaData}
                                Token used when the request was first queued: ***${entry.metaData.accessToken?.takeLast(4)}
                            """.trimIndent()
                        )

                        // params is copied into a new mutable map, so the requeued metadata does
                        // not share its map with the stored entry; the access token and app
                        // details stay as first recorded.
                        val newMetaData = entry.metaData.copy(
                            params = entry.metaData.params.toMutableMap()
                        )

                        // This overload does not call checkUp, so requeueing from inside checkUp
                        // cannot recurse; getWorkTypeTag rebuilds the work-type tag from the
                        // stored request type.
                        queue(
                            entry.request,
                            newMetaData,
                            getWorkTypeTag(type)
                        )

                        requeuedCount++
                    } else {

                        // This branch is reached for ENQUEUED, RUNNING, BLOCKED and SUCCEEDED;
                        // only SUCCEEDED gets the label, because that job finished while its
                        // stored entry still exists.
                        val automaticCleanup = if (work?.state == WorkInfo.State.SUCCEEDED) {
                            "[SUCCESS WITH NO DB CLEANUP]"
                        } else {
                            ""
                        }

                        logger.logError(
                            TAG,
                            """
                                Found queued job for request: ${entry.request.path} of type ${entry.request.postRequestType} in a non-finished state -> SKIPPING
                                WorkInfo: $automaticCleanup $work
                            """.trimIndent()
                        )

                        if (work?.state == WorkInfo.State.SUCCEEDED) {

                            logger.logMessage(
                                tag = TAG,
                                "Cleaning up after successful job(${work.id}) with failed cleanup. Deleting $entry"
                            )

                            try {
                                // A failed delete is only logged, and the entry stays in the
                                // store.
                                requestDataStore.deleteRequestById(entry.id)
                            } catch (error: Exception) {
                                logger.logInfo(
                                    tag = TAG,
                                    "Couldn't delete queue entry with id: ${entry.id}. Error: $error"
                                )
                            }

                        }
                    }
                }

        } catch (e: Throwable) {

            // An exception not caught per entry, for example from getAllRequests or getWorkInfo,
            // stops the loop here; entries already requeued stay counted, and the summary below
            // still runs.
            logger.logInfo(tag = TAG, message = "Exception when trying to run checkUp on the queue: ${e.message}")
        }

        if (requeuedCount <= 0) {
            logger.logError(TAG, "Queue checkUp found no items to re-queue.")

        } else {
            logger.logError(
                TAG, "Queue checkUp found $requeuedCount items to re-queue."
            )

            // Analytics are sent only when at least one request was resubmitted; a missing user
            // name or office id is sent as an empty string.
            analytics.logRequeueEvent(
                localUserRepositoryInterface.getUserName().orEmpty(),
                localUserRepositoryInterface.getOfficeBid().orEmpty(),
                Build.VERSION.SDK_INT,
                Build.MODEL,
                Build.MANUFACTURER,
                requeuedCount
            )
        }
    }

    /**
     * Returns one time per tracked job whose entity type is in types, read from the first tag that
     * TimeTagStringModel.fromTag can parse. Jobs with no such tag are dropped, so this list can be
     * shorter than the one from getItems.
     */
    override suspend fun getItemTimes(
        types: List<PostEntityType>
    ): List<Long> {
        return getItems(types)
            .mapNotNull { workInfo ->
                workInfo.tags
                    .asSequence()
                    .mapNotNull { tag -> TimeTagStringModel.fromTag(tag) }
                    .firstOrNull()?.time
            }
    }

    /**
     * Filters tracked work by the entity type that getPostEntityType reads from each WorkInfo; an
     * empty types list returns nothing.
     */
    suspend fun getItems(
        types: List<PostEntityType>
    ): List<WorkInfo> {
        return workQueue.getTrackedWork().filter { item ->
            types.contains(item.getPostEntityType())
        }
    }

    override suspend fun getWorkInfo(): List<WorkInfo> {
        return workQueue.getTrackedWork()
    }

    /**
     * The fresh random UUID serves as the post id and also becomes APP_TASK_ID in the job's input.
     */
    override suspend fun enqueue(
        request: NetQueueBasePostRequest,
        params: Map<String, String>,
        workTypeTag: String
    ) {
        val postId = UUID.randomUUID().toString()
        queue(postId, request, params, workTypeTag)
    }

    override suspend fun queue(
        postId: String,
        request: NetQueueBasePostRequest,
        params: Map<String, String>,
        workTypeTag: String
    ) {
        // Runs a queue check-up before adding the new request
        checkUp()

        request.typeName = networkInfo.baseUrl

        // A null token throws here, outside the try below, so the caller gets the exception and
        // nothing is stored or scheduled; checkUp has already run by this point.
        val accessToken = tokenDataSource.refreshSession() ?: throw Exception("Access token is null. Not logged in?")

        // Resolves the app label from its string resource id so that the name and version go into
        // each request's metadata.
        val appName = context.getString(context.applicationInfo.labelRes)
        val appVersionName = defaultBuildConfigProvider.label
        val appVersionCode = defaultBuildConfigProvider.code.toString()

        // Adding APP_TASK_ID with + makes it override any key of the same name in params;
        // maxRetries is fixed at 5.
        val metadata = PostMetadata(
            postId,
            params = params + mapOf("APP_TASK_ID" to postId),
            maxRetries = 5,
            accessToken = accessToken,
            appName = appName,
            appVersionCode = appVersionCode,
            appVersionName = appVersionName
        )

        try {
            val req = createWorkRequest(
                request,
                metadata,
                workTypeTag
            )
            // The entry is stored with the job's id as queueId before the job is enqueued, so if
            // enqueueing throws, checkUp can later find that stored entry and resubmit it.
            requestDataStore.enqueueRequest(
                processId = postId,
                request = request,
                metaData = metadata.copy(queueId = req.id.toString())
            )

            // APPEND_OR_REPLACE chains this job after pending unique work of the same name, or
            // starts a fresh chain if that work failed or was cancelled; the unique name is chosen
            // inside WorkQueue.
            workQueue.enqueueUniqueWork(
                request = req,
                policy = ExistingWorkPolicy.APPEND_OR_REPLACE
            )

            logger.logError(
                TAG,
                "Added to queue, id=${req.id}\n\n${request}"
            )
        } catch (e: Exception) {

            // Failures while building, storing or enqueueing are logged and swallowed, so callers
            // cannot tell whether the request was scheduled.
            logger.logInfo(
                TAG,
                "Exception when trying to add request [${request.typeName}] to queue: ${e.message}"
            )
        }
    }

    /**
     * Resubmission path used by checkUp: it builds a new job from the stored metadata, without
     * refreshing the token or running checkUp again.
     */
    suspend fun queue(
        request: NetQueueBasePostRequest,
        metaData: PostMetadata,
        workTypeTag: String
    ) {
        try {

            val req = createWorkRequest(
                request,
                metaData,
                workTypeTag
            )

            // A new OneTimeWorkRequest has a new id, so the stored queueId must be updated before
            // enqueueing; otherwise the next checkUp would look up the old failed job and resubmit
            // again.
            requestDataStore.updateMetadata(metaData.copy(queueId = req.id.toString()))

            workQueue.enqueueUniqueWork(
                request = req,
                policy = ExistingWorkPolicy.APPEND_OR_REPLACE
            )

            logger.logError(
                TAG,
                "Added to queue, id=${req.id}\n\n${request}"
            )
        } catch (e: Exception) {
            logger.logInfo(
                TAG,
                "Exception when trying to add request [${request.path}] to queue: ${e.message}"
            )
        }
    }

    companion object {
        private const val TAG = "DataSourceQueue"
        /**
         * Added to every job built by createWorkRequest.
         */
        const val trackedUploadTag = "trackedUploadItem"
        /**
         * Prefix of the tag that holds a JSON-encoded TimeTagStringModel, which getItemTimes
         * parses back.
         */
        const val requestTimeTagPrefix = "time_tag_prefix_"

        /**
         * Builds a RequestWorker job with a network constraint, linear backoff and the two
         * tracking tags; its input is the metadata params plus the work-type tag. The job is only
         * built here and is not enqueued.
         */
        fun createWorkRequest(
            request: NetQueueBasePostRequest,
            metaData: PostMetadata,
            workTypeTag: String
        ): OneTimeWorkRequest {

            // The job waits until a network connection is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // A missing postEntityType key gives the string "null"; any name without a matching
            // PostEntityType constant falls back to OTHER below.
            val entityTypeString = metaData.params["postEntityType"].toString()

            val postEntityType = try {
                PostEntityType.valueOf(entityTypeString)
            } catch (e: Exception) {
                PostEntityType.OTHER
            }

            // This when is used as an expression with no else branch, so it compiles only while it
            // covers every subtype of the sealed request type. A new request class must be listed
            // here, and every listed type runs on RequestWorker.
            val builder = when (request) {
                // REMEMBER TO ADD YOUR REQUEST TYPE HERE
                is NetFinishVisitRequest,
                is NetOwnerImageUploadRequest,
                is NetImageUploadRequest,
                is NetCancelVisitRequest,
                is NetFinishNonLeadVisitRequest,
                is NetStartVisitRequest,
                is NetStartNonLeadVisitRequest,
                is NetPostCreateCommunicationRequest,
                is NetDocumentUploadRequest,
                is NetAssignNfcTagRequest,
                is NetCarePlanUpdateRequest,
                is NetOpenPassConsentInviteRequest,
                is NetCustomerUpdateRequest,
                is NetCompleteAdHocTaskRequest,
                is NetCompleteResidentialTaskRequest,
                is NetPostMedicalHistoryRequest,
                is NetUpdateMedicalHistoryRequest,
                is NetPostSummaryRequest,
                is NetPostUserPpeStockRequest,
                is NetPostOfficePpeStockRequest,
                is NetUpdateTaskNotesRequest,
                is NetCompleteTaskRequest,
                is NetPostJournalEntryRequest
                    -> OneTimeWorkRequestBuilder<RequestWorker>()
            }

            val timeTagModel = TimeTagStringModel(postEntityType)
            // Data.Builder.build throws IllegalStateException when the serialized input exceeds
            // Data.MAX_DATA_BYTES, which both queue methods catch and log. LINEAR backoff with a
            // 10-second base gives retry delays of about 10, 20 and 30 seconds for attempts 1, 2
            // and 3.
            val workRequest = builder
                .setInputData(
                    Data.Builder()
                        .putAll(metaData.params)
                        .putString("com.draremex.passforcare.data.datasources.workManager.workTypeTag", workTypeTag)
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10L,
                    TimeUnit.SECONDS
                )
                .addTag(trackedUploadTag)
                .addTag(
                    requestTimeTagPrefix + NetworkMoshiFactory.moshi
                        .adapter(TimeTagStringModel::class.java)
                        .toJson(timeTagModel)
                )
                .setConstraints(constraints)
                .build()

            return workRequest
        }

        /**
         * Maps a stored request type back to the work-type tag that checkUp passes when
         * resubmitting. Because this when is an exhaustive expression, a new PostRequestType fails
         * to compile until it is mapped here.
         */
        fun getWorkTypeTag(type: PostRequestType) = when (type) {
            // REMEMBER TO ADD YOUR REQUEST TYPE HERE
            PostRequestType.OwnerImageUploadRequest -> "OwnerImageUploadWorkType"
            PostRequestType.ImageUploadRequest -> "ImageUploadWorkType"
            PostRequestType.FinishVisitRequest -> "FinishVisitWorkType"
            PostRequestType.FinishNonLeadVisitRequest -> "FinishNonLeadVisitWorkType"
            PostRequestType.CancelVisitRequest -> "CancelVisitWorkType"
            PostRequestType.StartVisitRequest -> "StartVisitWorkType"
            PostRequestType.StartNonLeadVisitRequest -> "StartNonLeadVisitWorkType"
            PostRequestType.CreateCommunicationRequest -> "CreateCommunicationWorkType"
            PostRequestType.DocumentUploadRequest -> "UploadDocumentWorkType"
            PostRequestType.AssignNfcTagRequest -> "AssignNfcTagWorkType"
            PostRequestType.CarePlanUpdateRequest -> "CarePlanUpdateWorkType"
            PostRequestType.OpenPassRequest -> "OpenPassConsentWorkType"
            PostRequestType.UpdateCustomerRequest -> "PostCustomerWorkType"
            PostRequestType.CompleteAdHocTaskRequest -> "FinishAdHocTaskWorkType"
            // CompleteResidentialTaskRequest and CompleteTaskRequest share one tag, so resubmitted
            // jobs of either type carry the same work-type tag in their input.
            PostRequestType.CompleteResidentialTaskRequest,
            PostRequestType.CompleteTaskRequest
                -> "CompleteResidentialTaskWorkType"
            PostRequestType.UpdateMedHistoryRequest -> "UpdateMedicalHistoryWorkType"
            PostRequestType.PostMedHistoryRequest -> "PostMedicalHistoryWorkType"
            PostRequestType.PostSummaryRequest -> "PostSummaryWorkType"
            PostRequestType.PostUserPpeStockRequest -> "PostUserPpeStockWorkType"
            PostRequestType.PostOfficePpeStockRequest -> "PostOfficePpeStockWorkType"
            PostRequestType.UpdateTaskNotesRequest -> "UpdateTaskNotesWorkType"
            PostRequestType.PostJournalEntry -> "PostJournalEntryWorkType"
        }
    }
}
