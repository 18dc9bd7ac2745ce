/*
 * Runs queued uploads as WorkManager coroutine jobs, together with the producer that puts them in
 * the queue. RequestBuilderBase.queue turns a request into JSON with the current environment URL
 * and stores it through TaskMetadataRepository under a prefixed UUID. It then builds PostMetadata
 * and hands it to a subtype, which enqueues a network-constrained one-time work request. Later,
 * BasePost.doWork reads the task id from its input data, reloads the metadata and the JSON, and
 * has the subtype rebuild and send the request. A success deletes the stored entry. Failures
 * update the saved retry budget and failure reasons until the job retries or the request is
 * forwarded to the safe harbour endpoint and deleted.
 */
package com.draremex.passsystem.clean.data.repository.network.posts.base

import android.content.Context
import android.net.TrafficStats
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.draremex.passforcare.domain.entities.PostEntityType
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.component.network.SyncV3Api
import com.draremex.passsystem.clean.data.entity.request.BasePostRequest
import com.draremex.passsystem.clean.data.entity.response.ErrorResponse
import com.draremex.passsystem.clean.data.entity.response.isServiceUnavailable
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.data.repository.network.posts.PostMetadata
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import com.draremex.passsystem.clean.duplicates.infrastructure.network.model.safeharbour.RequestFailureReason
import com.draremex.passsystem.clean.duplicates.infrastructure.network.model.safeharbour.SafeHarbourUploadRequestBody
import com.draremex.passsystem.clean.duplicates.infrastructure.network.retrofit.passsystem.GenericResidentialTaskUploadAdapterFactory
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.coroutineScope
import okio.Buffer
import org.joda.time.DateTime
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/**
 * Base worker for queued uploads. It loads the stored request, tags the network traffic with
 * [TrafficStats] while making the call, and handles success, errors, retries and the safe
 * harbour fallback. Subtypes provide the request-specific parts.
 */
@Suppress("UNCHECKED_CAST")
abstract class BasePost<T, S, I : BasePostRequest>(
    context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(context, params) {

    /**
     * Holds the stored request JSON and its PostMetadata. RequestBuilderBase writes to this shared
     * store, and this worker reads it, updates it and deletes from it.
     */
    internal val taskMetadataRepository: TaskMetadataRepository by inject(TaskMetadataRepository::class.java)
    internal val gson: Gson by inject(Gson::class.java)
    internal val logger: Logger by inject(Logger::class.java)
    internal val syncV3Api: SyncV3Api by inject(SyncV3Api::class.java)
    /**
     * Open so that a subtype can change the API version reported in the safe harbour upload body.
     */
    internal open val passSystemApiVersion: String = PASSSYSTEM_REST_API_VERSION
    /**
     * Used as the log tag for every queue event this worker logs.
     */
    internal abstract val workTaskName: String

    /**
     * Each early exit for a missing id, missing metadata or unreadable request returns success
     * rather than failure, so WorkManager does not retry a job that can never run.
     * onRemovalFromQueue(null) lets subtypes react to it.
     */
    override suspend fun doWork(): Result = coroutineScope {

        val taskId = inputData.getString("APP_TASK_ID")

        if (taskId == null) {
            logger.e(
                javaClass,
                IllegalArgumentException("TaskId or Filename null. Work job can not be executed.")
            )
            onRemovalFromQueue(null)
            return@coroutineScope Result.success()
        }

        val postMetadata = taskMetadataRepository.loadMetadata(taskId)
        if (postMetadata == null) {
            logger.e(
                javaClass,
                IllegalArgumentException("taskMetadata cannot be loaded from sharedPreferences")
            )
            onRemovalFromQueue(null)
            return@coroutineScope Result.success()
        }

        // The !! turns a missing stored JSON into an exception caught below. A missing request and
        // one that cannot be parsed by transformRequest both end the job the same way.
        val request: I = try {
            val requestJson = taskMetadataRepository.loadRequest(postMetadata)
            transformRequest(requestJson!!)
        } catch (throwable: Exception) {
            logger.e(javaClass, throwable, "Failed to read file $taskId")
            onRemovalFromQueue(null)
            return@coroutineScope Result.success()
        }

        // An empty auth is only logged; the request is still sent with it.
        if (request.authentication.isEmpty()) {
            logger.e("BasePost", "${this.javaClass.simpleName} auth was empty, userName: ${request.username}, userUuid: ${request.userUuid}")
        }
        val auth = request.authentication

        try {
            // Tag the upload traffic of this thread for TrafficStats
            TrafficStats.setThreadStatsTag(1)
            // Loaded only to log the queue length and the date of the first stored entry, or "-"
            // when the queue is empty.
            val uploadQueue = taskMetadataRepository.loadAllMetadata()
            val numberOfItemsInUploadQueue = uploadQueue.size
            val dateOfFirst = uploadQueue.firstOrNull()
            val dateFromFirst = dateOfFirst?.date ?: "-"
            logger.i(
                workTaskName,
                "EVENT QueueManager: Number of items in upload queue: $numberOfItemsInUploadQueue. Last event is from $dateFromFirst"
            )

            // Retrofit returns non-2xx answers as a Response, so they reach onResponseError.
            // Exceptions thrown during the call, such as I/O failures, land in the catch block and
            // go to onException.
            val response = makeRequest(auth, request)
            val okResponse = response.raw()

            val taskNameString = if (okResponse.isSuccessful) {
                "successful"
            } else {
                "failure"
            }

            val successStringWithRequestUrl =
                "Request url: ${okResponse.request.url}, Response: $taskNameString"
            logger.i(workTaskName, "EVENT QueueManager: $successStringWithRequestUrl")

            // isSuccessful is true only for HTTP status codes 200 to 299.
            return@coroutineScope if (response.raw().isSuccessful) {
                onResponseSuccess(request, response, postMetadata)
            } else {
                onResponseError(response, postMetadata, request)
            }
        } catch (throwable: Exception) {
            logger.e(javaClass, throwable)
            // This catch also receives exceptions thrown inside onResponseSuccess or
            // onResponseError, because both run within the try.
            return@coroutineScope onException(throwable, postMetadata, request)
        } finally {
            // Runs even when makeRequest throws, so the traffic tag does not stay on the worker
            // thread after this job.
            TrafficStats.clearThreadStatsTag()
        }
    }

    /**
     * Hook that does nothing by default. It is called with null when the stored request could not
     * be loaded, and with the request once it has left the queue.
     */
    internal open fun onRemovalFromQueue(request: I?) {}

    /**
     * Method are called when executing completed successfully and response is successful
     */
    internal open suspend fun onResponseSuccess(request: I, response: Response<T>, postMetadata: PostMetadata): Result {
        // let discards the delete result; the list is reloaded afterwards so the logged count
        // already excludes this request.
        val updatedMetadataList = taskMetadataRepository.deleteRequest(postMetadata).let {
            taskMetadataRepository.loadAllMetadata()
        }
        val numberOfItemsInUploadQueue = updatedMetadataList.size
        val dateOfFirst = updatedMetadataList.firstOrNull()
        val dateFromFirst = dateOfFirst?.date ?: "-"
        logger.i(workTaskName, "EVENT: Event ${response.raw().request.url} is removed from upload queue. Number of items in upload queue: $numberOfItemsInUploadQueue. Last event is from $dateFromFirst")
        onRemovalFromQueue(request)
        return Result.success()
    }

    /**
     * Packs the parsed error, URL, raw body and request headers into an ErrorResponseException. It
     * then passes the serialized request body along so a later safe harbour upload can include it.
     */
    internal suspend fun onResponseError(response: Response<T>, postMetadata: PostMetadata, request: I): Result {

        logger.d(javaClass, "onResponse() -- response error message: ${response.raw().message}")

        // Read once, because errorBody().string() consumes the stream; the same text feeds both
        // buildErrorResponse and the exception.
        val body = getResponseBody(response)
        val errorResponse = buildErrorResponse(response, body)

        return handleErrorResponseException(
            ErrorResponseException(
                errorResponse,
                response.raw().request.url.toString(),
                body,
                getRequestHeaders(response)
            ),
            postMetadata,
            request,
            getRequestBody(response)
        )
    }

    /**
     * Thrown exceptions carry no captured request body, so a safe harbour upload from this path
     * sends an empty body.
     */
    internal suspend fun onException(exception: Exception, postMetadata: PostMetadata, request: I): Result {
        return handleErrorResponseException(exception, postMetadata, request, null)
    }

    internal suspend fun handleErrorResponseException(exception: Exception, postMetadata: PostMetadata, request: I, requestBody: String?): Result {
        // Timeouts, TLS handshake failures, unknown hosts and socket errors return retry at once.
        // They leave the saved budget and failure reasons untouched, and they never reach the safe
        // harbour check below.
        if (exception.isIgnorableClientException()) {
            logger.w(javaClass, exception.toString())
            return Result.retry()
        }
        val isErrorResponseException = exception is ErrorResponseException

        val errorResponse = if (isErrorResponseException) {
            (exception as ErrorResponseException).errorResponse
        } else {
            ErrorResponse(exception)
        }

        // maxRetries works as a retry budget. A 503-style service-unavailable answer or an
        // IOException raises it by one, extending the attempts. Other failures keep it unchanged
        // and add a RequestFailureReason instead.
        var maxRetries = postMetadata.maxRetries
        val requestFailureReasons: MutableList<RequestFailureReason> = postMetadata.requestFailureReasons.toMutableList()
        val eventSourceUrl: String? = if (isErrorResponseException) {
            val errorResponseException = exception as ErrorResponseException
            maxRetries = if (errorResponse.isServiceUnavailable()) {
                maxRetries.plus(1)
            } else {
                requestFailureReasons.add(
                    RequestFailureReason(
                        errorResponse.httpStatusCode.toString(),
                        errorResponseException.responseBody,
                        DateTime.now().toString(),
                        errorResponseException.requestHeaders
                    )
                )
                maxRetries
            }
            errorResponseException.url
        } else {
            // Only IOExceptions other than the ignorable ones filtered above get here, because
            // those four types are IOException subclasses too.
            maxRetries = if (exception is IOException) {
                // Network Failure
                maxRetries.plus(1)
            } else {
                requestFailureReasons.add(
                    RequestFailureReason(
                        "",
                        exception.message,
                        DateTime.now().toString(),
                        emptyList<String>()
                    )
                )
                maxRetries
            }
            logger.e(javaClass, exception)
            null
        }
        val updatedMetadata = postMetadata.copy(
            maxRetries = maxRetries,
            requestFailureReasons = requestFailureReasons
        )
        // Persisted so that the next run's loadMetadata sees the new budget and the accumulated
        // failure reasons.
        taskMetadataRepository.saveMetadata(updatedMetadata)

        logger.e(javaClass, exception, logStr(postMetadata, request, eventSourceUrl))
        // Compares against the budget loaded at the start of this run, not the value just saved.
        // With a stored 3 and no increases, attempts 0 and 1 retry and attempt 2 goes to safe
        // harbour. A 503 on attempt 1 saves 4, so attempt 2 also retries (2 < 3).
        return if (runAttemptCount < postMetadata.maxRetries - 1) {
            Result.retry()
        } else {
            sendToSafeHarbour(postMetadata, request, eventSourceUrl, requestBody, requestFailureReasons)
        }
    }

    /**
     * Forwards the stored request body and every recorded failure reason to the safe harbour
     * endpoint under the original URL. It then deletes the stored request and returns success, so
     * the upload leaves the queue.
     */
    internal suspend fun sendToSafeHarbour(
        postMetadata: PostMetadata,
        request: I,
        eventSourceUrl: String?,
        requestBody: String?,
        requestFailureReasons: List<RequestFailureReason>
    ): Result {
        logger.i(workTaskName, "EVENT: Event $eventSourceUrl is sent to safe harbour.")

        val requestSafer = SafeHarbourUploadRequestBody(
            passSystemApiVersion,
            requestFailureReasons,
            requestBody ?: ""
        )
        val auth = request.authentication
        // A null URL, as on the thrown-exception path, is sent as an empty string.
        syncV3Api.postSafeHarbour(auth, eventSourceUrl ?: "", requestSafer)
        logger.sendIssue("Safe harbour", "$eventSourceUrl is sent to safe harbour")
        taskMetadataRepository.deleteRequest(postMetadata)
        val updatedMetadataList = taskMetadataRepository.loadAllMetadata()

        val numberOfItemsInUploadQueue = updatedMetadataList.size
        val dateOfFirst = updatedMetadataList.firstOrNull()
        val dateFromFirst = dateOfFirst?.date ?: "-"
        logger.i(workTaskName, "EVENT: Event $eventSourceUrl is removed from upload queue. Number of items in upload queue: $numberOfItemsInUploadQueue. Last event is from $dateFromFirst")
        onRemovalFromQueue(request)
        return Result.success()
    }

    /**
     * Catches Throwable so that a failing subtype buildLoggingString cannot break error handling;
     * a fixed text is logged instead.
     */
    internal fun logStr(postMetadata: PostMetadata, request: I, eventSourceUrl: String?): String {
        return try {
            // Shows the budget as it was before this run's update. $id is this WorkManager
            // request's UUID.
            val attemptsMessage = getRetriesString(postMetadata.maxRetries)
            "$attemptsMessage ${postMetadata.postId}/$id $eventSourceUrl ${buildLoggingString(request)}"
        } catch (throwable: Throwable) {
            "Unable to build logStr"
        }
    }

    /**
     * Turns each request header into "name:value" text, for example "Accept:application/json", for
     * the failure record.
     */
    internal fun getRequestHeaders(response: Response<T>): List<String> {
        val headers = response.raw().request.headers
        val headerList = ArrayList<String>(headers.size)
        var i = 0
        val size = headers.size
        while (i < size) {
            headerList.add("${headers.name(i)}:${headers.value(i)}")
            i++
        }
        return headerList
    }

    /**
     * The status code always comes from the actual HTTP response. If Gson returns null, as it does
     * for an empty body, the HTTP status message fills both error fields. A null body makes the !!
     * throw, which the last catch turns into an ErrorResponse with a null error.
     */
    internal fun buildErrorResponse(response: Response<T>, errorBody: String?): ErrorResponse {
        val okResponse = response.raw()
        return try {
            val errorResponse = gson.fromJson(errorBody!!, ErrorResponse::class.java)
            val generatedErrorResponse = errorResponse?.copy(
                httpStatusCode = okResponse.code
            ) ?: ErrorResponse(
                httpStatusCode = okResponse.code,
                error = okResponse.message,
                errorDisplay = okResponse.message
            )
            logger.d(javaClass, "onResponse() -- generated ErrorResponse: ${generatedErrorResponse.error} ${generatedErrorResponse.errorDisplay}")

            generatedErrorResponse
        } catch (throwable: IOException) {
            logger.e(javaClass, throwable, "onResponse() -- throwableError: ")
            ErrorResponse(
                httpStatusCode = okResponse.code,
                error = applicationContext.getString(R.string.general_network_error_title),
                errorDisplay = throwable.message
            )
        } catch (throwable: JsonSyntaxException) {
            logger.e(javaClass, throwable, "onResponse() -- throwableError: json")
            ErrorResponse(
                httpStatusCode = okResponse.code,
                error = applicationContext.getString(R.string.general_network_error_title),
                errorDisplay = throwable.message
            )
        } catch (throwable: Exception) {
            logger.e(javaClass, throwable)
            ErrorResponse(
                httpStatusCode = okResponse.code,
                error = errorBody,
                errorDisplay = throwable.message
            )
        }
    }

    /**
     * Gives, for example, "Run attempt=1/3" on the second run with a budget of 3.
     */
    internal fun getRetriesString(maxRetries: Int): String {
        return "Run attempt=$runAttemptCount/$maxRetries"
    }

    internal abstract fun buildLoggingString(request: I): String

    internal abstract suspend fun makeRequest(authHeader: String, request: I): Response<T>

    internal abstract fun transformRequest(json: String): I

    /**
     * Re-serializes the already sent request body into an okio Buffer as UTF-8. It is null when
     * the request had no body or writing it fails.
     */
    internal fun getRequestBody(response: Response<T>): String? {
        return try {
            response.raw().request.body?.let { requestBody ->
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                buffer.readUtf8()
            }
        } catch (throwable: Exception) {
            null
        }
    }

    internal fun getResponseBody(response: Response<T>): String? {
        // Can be called only once per response, because string() consumes and closes the error
        // body.
        return response.errorBody()?.string()
    }

    /**
     * Typical wrapper for network exceptions
     * Also see [ErrorResponse]
     */
    class ErrorResponseException(
        internal val errorResponse: ErrorResponse,
        internal val url: String? = "",
        internal val responseBody: String?,
        internal val requestHeaders: List<String>
    ) : Exception() {
        /**
         * This text is what appears when the exception is logged.
         */
        override fun toString(): String = "ErrorResponseException: $errorResponse"
    }

    companion object {
        /**
         * Key names shared with code that builds or reads the work input data.
         */
        const val POST_ENTITY_TYPE = "postEntityType"
        const val UPLOAD_ITEM_TRACKED_STRING = "trackedUploadItem"
        /**
         * Default value for passSystemApiVersion.
         */
        private const val PASSSYSTEM_REST_API_VERSION = "v1.9.5"
    }

    /**
     * The producer side: it stores a request and its metadata, then leaves the actual enqueueing
     * to the subtype's queue(workQueue, postMetadata).
     */
    abstract class RequestBuilderBase<S : BasePostRequest>
    constructor(
        @JvmField val taskMetadataRepository: TaskMetadataRepository,
        private val prefix: String,
        @JvmField val tags: List<String>
    ) {
        private val networkEnvironment: NetworkEnvironment by inject(NetworkEnvironment::class.java)
        private val logger: Logger by inject(Logger::class.java)
        /**
         * IDENTITY keeps property names unchanged as JSON keys. Subtypes can replace the whole
         * builder through getGsonBuilder.
         */
        private val gsonBuilder = GsonBuilder().apply {
            setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            registerTypeAdapterFactory(GenericResidentialTaskUploadAdapterFactory.getInstance())
        }

        private fun generateUuid(): String = UUID.randomUUID().toString()

        open fun getGsonBuilder(): GsonBuilder = gsonBuilder

        /**
         * Order matters here. The base URL is set before serialization so that the stored JSON
         * carries the current environment. The JSON is saved before enqueueing so the worker can
         * find it. An IOException from enqueueing is only logged, and the saved JSON stays in
         * storage.
         */
        suspend fun queue(request: S, additionalParams: Map<String, Any> = emptyMap()) {
            val workQueue: WorkQueue = get(WorkQueue::class.java)
            val gson = getGsonBuilder().create()
            val uuid = generateUuid()
            // For a prefix "note" this gives "note_" followed by a random UUID, which becomes the
            // stored key.
            val identifier = "${prefix}_$uuid"
            request.baseUrl = networkEnvironment.getEnvironment().url
            val json = gson.toJson(request)
            taskMetadataRepository.saveRequest(identifier, json)
            val metadata = PostMetadata.Builder(identifier, additionalParams).build()
            try {
                queue(workQueue, metadata)
                logger.i("Queue", "EVENT: added to queue: $identifier")
            } catch (e: IOException) {
                logger.e(this::class.java, e)
            }
        }

        internal abstract suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata)

        /**
         * The worker class is reified, so subtypes write
         * getOneTimeNetworkRequest<SomeWorker>(metadata). The CONNECTED constraint makes
         * WorkManager hold the job until a network is available.
         */
        internal suspend inline fun <reified T : ListenableWorker> getOneTimeNetworkRequest(postMetadata: PostMetadata): OneTimeWorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Builds a one time request for the given worker class
            return OneTimeWorkRequestBuilder<T>()
                .setConstraints(constraints)
                .setInputData(getParams(postMetadata))
                .build()
        }

        /**
         * A null, empty or unknown name makes valueOf throw, and that case maps to OTHER.
         */
        fun parsePostEntityType(input: String?): PostEntityType {
            return try {
                PostEntityType.valueOf(input ?: "")
            } catch (e: Exception) {
                PostEntityType.OTHER
            }
        }

        /**
         * The metadata params become the worker's input data, which doWork later reads its task id
         * from.
         */
        internal fun getParams(postMetadata: PostMetadata): Data =
            Data.Builder().putAll(postMetadata.params).build()
    }
}

/**
 * Failures treated as transient connection problems: doWork's error path returns retry for them
 * without counting them toward the safe harbour limit.
 */
fun Exception.isIgnorableClientException(): Boolean =
    this is SocketTimeoutException ||
            this is SSLHandshakeException ||
            this is UnknownHostException ||
            this is SocketException
