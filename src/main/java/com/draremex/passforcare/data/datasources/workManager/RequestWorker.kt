/*
 * Uploads one queued POST request as a WorkManager job and decides whether the job is retried,
 * dropped, or forwarded to a safe-harbour endpoint. doWork loads the request and its PostMetadata
 * from requestDataSource, builds outbound metadata and hands the call to callHandler. A failed
 * UploadResult or any thrown exception goes to handleErrorResponseException, which updates the
 * stored retry limit and failure reasons. When retries run out, or the metadata cannot be saved,
 * sendToSafeHarbour posts the collected reasons and deletes the queue entry. Success, safe harbour
 * and an unloadable request all call callHandler.prepare before returning success.
 */
package com.draremex.passforcare.data.datasources.workManager

import android.content.Context
import android.net.TrafficStats
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.mapping.fromHttpException
import app.mapping.toPassApiException
import app.data.OutboundQueueMetaData
import com.draremex.passforcare.data.datasources.network.GenericPassApiException
import com.draremex.passforcare.data.datasources.network.PassApiErrorCode
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.network.PassForCareApi
import com.draremex.passforcare.data.datasources.network.TimeOutException
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.NetRequestFailureReason
import com.draremex.passforcare.data.models.NetSafeHarbourRequest
import com.draremex.passforcare.data.models.PostMetadata
import com.draremex.passforcare.data.models.RequestFailureReason
import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlinx.coroutines.coroutineScope
import org.joda.time.DateTime
import retrofit2.HttpException

/**
 * The constructor takes extra dependencies, so WorkManager's default reflective factory cannot
 * build this worker; a custom WorkerFactory has to create it.
 */
class RequestWorker(
    private val context: Context,
    params: WorkerParameters,
    private val requestDataSource: RequestDataSource,
    private val logger: LoggerRepository,
    private val passApi: PassForCareApi,
    private val callHandler: CallHandler,
) : CoroutineWorker(context, params) {
    
    companion object {
        private const val TAG = "RequestWorker"

        /**
         * When responseBody is null, a synthetic summary of error code and messages is stored
         * instead. Headers are flattened to "key:value" strings, and the timestamp is taken at
         * conversion time rather than when the response arrived.
         */
        private fun PassApiException.toFailureReason(): RequestFailureReason {
            val body = this.responseBody
                    ?: "Exception[errorCode:" + this.errorCode.name + "; message:" + this.message + "; errorMessage:" + this.errorMessage + "]"
            return RequestFailureReason(
                this.httpCode.toString(),
                body,
                DateTime.now().toString(),
                this.requestHeaders.entries.map { (key, value) -> "$key:$value" }
            )
        }
    }

    private suspend fun handleErrorResponseException(
        request: NetQueueBasePostRequest,
        responseException: PassApiException,
        metaData: PostMetadata,
        url: String?
    ): Result {
        val message =
            "id=$id Exception $responseException with message: ${responseException.message}, Run attempt=$runAttemptCount/${metaData.maxRetries} ${metaData.postId}/$id $url"
        logger.logInfo(TAG, message)
        val failureReasons = metaData.requestFailureReasons.toMutableList()

        var updatedMaxRetries = metaData.maxRetries
        // Network-level errors return retry at once without touching metadata, so no failure
        // reason is recorded. Gateway errors raise the limit by one, so they do not use up the
        // budget; for example, maxRetries 5 plus a 503 becomes 6. Every other code records a
        // failure reason.
        when (responseException) {
            is GenericPassApiException -> {
                when (responseException.errorCode) {
                    PassApiErrorCode.SSLError,
                    PassApiErrorCode.SocketError,
                    PassApiErrorCode.UnknownHost,
                    PassApiErrorCode.Timeout -> return Result.retry()
                    // Gateway errors grant one more retry instead of recording a failure reason
                    PassApiErrorCode.Http502,
                    PassApiErrorCode.Http503,
                    PassApiErrorCode.Http504 -> updatedMaxRetries += 1
                    else -> {
                        failureReasons.add(responseException.toFailureReason())
                    }
                }
            }
            is TimeOutException -> return Result.retry()
            else -> {
                failureReasons.add(responseException.toFailureReason())
            }
        }

        val updatedMetadata = metaData.copy(
            maxRetries = updatedMaxRetries,
            requestFailureReasons = failureReasons
        )

        // The metadata is saved before the limit checks below. If saving fails, the item goes
        // straight to safe harbour instead of retrying with a stale limit.
        runCatching {
            requestDataSource.updateMetadata(updatedMetadata)
        }.onFailure {
            val errorMessage =
                "Could not update work metadata due to throwable ${it.message} (url: $url; date: ${updatedMetadata.date})."
            logger.logInfo(TAG, errorMessage)
            return sendToSafeHarbour(request, updatedMetadata, url, failureReasons)
        }

        // An IO error with a limit above 10 ends the job with success, skipping safe harbour;
        // deleteRequestById is not called on this path.
        if (updatedMaxRetries > 10 && responseException.errorCode == PassApiErrorCode.IO) {
            val expectedExceptionMessage =
                "Item with IOException has been found, with max retries: $updatedMaxRetries. Removing from queue."
            logger.logError(TAG, expectedExceptionMessage)
            return Result.success()
        }

        // runAttemptCount starts at 0, so with maxRetries 3, runs 0 to 2 retry and the fourth run
        // (count 3) goes to safe harbour.
        if (runAttemptCount >= updatedMetadata.maxRetries) {
            return sendToSafeHarbour(request, updatedMetadata, url, failureReasons)
        }

        return Result.retry()
    }

    /**
     * Logging only: runCatching swallows any load failure so the job result is unaffected. "Last"
     * depends on the order loadAllMetadata returns.
     */
    private suspend fun logQueueItems() {
        runCatching {
            val allRequests = requestDataSource.loadAllMetadata()
            val latestRequestDate = allRequests.lastOrNull()?.date ?: "-"
            logger.logError(
                TAG,
                "Number of items in upload queue: ${allRequests.size}. Last event is from $latestRequestDate"
            )
        }
    }

    override suspend fun doWork(): Result = coroutineScope {
        logger.logError(
            this::class.java.name,
            "id=$id Processing from upload queue"
        )
        val postId = inputData.getString("APP_TASK_ID")
        val workType = inputData.getString("com.draremex.passforcare.data.datasources.workManager.workTypeTag")
        // Returning success stops WorkManager from rescheduling a job that can never run;
        // prepare(null) is still called.
        if (postId == null) {
            logger.logInfo(
                TAG,
                "Post id is null. Work job can not be executed. For workType $workType"
            )
            callHandler.prepare(null)
            return@coroutineScope Result.success()
        }

        val request: NetQueueBasePostRequest
        val metadata: PostMetadata
        try {
            // requireNotNull throws for both a missing entry and a wrong request type. The catch
            // below handles both the same way as a missing id.
            val requestQueueEntry = requireNotNull(requestDataSource.getRequestById(postId))
            request = requireNotNull(requestQueueEntry.request as? NetQueueBasePostRequest) {
                "Request couldn't be converted to the right type even though there was a request with the id. The actual type of the request in the DB is: ${requestQueueEntry.request.postRequestType.name}"
            }
            metadata = requestQueueEntry.metaData
        } catch (t: Throwable) {
            logger.logInfo(
                TAG,
                "Could not load request with postId: $postId due to throwable ${t.message}. Work job can not be executed. For workType $workType"
            )
            callHandler.prepare(null)
            return@coroutineScope Result.success()
        }
        return@coroutineScope try {
            // Tags this thread's socket traffic for network accounting; the finally block clears
            // the tag even when the upload throws.
            TrafficStats.setThreadStatsTag(1)
            logQueueItems()

            // Adds the "Bearer " prefix only when absent: "abc" becomes "Bearer abc", while
            // "Bearer abc" is kept as is.
            val accessToken =
                metadata.accessToken.run { if (startsWith("Bearer")) this else "Bearer $this" }
            // Falls back to the app's label resource, and the next two lines to fixed version
            // strings, when the queued metadata lacks them.
            val appName = metadata.appName ?: context.getString(context.applicationInfo.labelRes)
            val appVersionCode = metadata.appVersionCode ?: "217"
            val appVersionName = metadata.appVersionName ?: "2.37.2"
            val oMetaData =
                OutboundQueueMetaData(accessToken, appName, appVersionCode, appVersionName)
            val result = callHandler.handle(request, oMetaData, metadata.params)

            // This when is the last expression of the try, so the Result returned by either branch
            // becomes doWork's result.
            when (result) {
                UploadResult.Success -> {
                    onResponseSuccess(request, metadata)
                }
                is UploadResult.Failure -> {
                    onResponseError(request, result, metadata)
                }
            }
        } catch (t: Throwable) {
            // Non-Exception throwables such as Errors are wrapped as Unexpected. In this path the
            // request path is passed as the url, whereas onResponseError uses the url from the
            // upload result.
            val exception = if (t is Exception) {
                t.toPassApiException()
            } else {
                GenericPassApiException(
                    PassApiErrorCode.Unexpected,
                    t.message ?: ""
                )
            }
            handleErrorResponseException(request, exception, metadata, request.path)
        } finally {
            TrafficStats.clearThreadStatsTag()
        }
    }

    internal suspend fun onResponseError(
        request: NetQueueBasePostRequest,
        uploadError: UploadResult.Failure,
        metaData: PostMetadata
    ): Result {
        // Routes a handled failure into the same retry and safe-harbour logic used for thrown
        // exceptions, using the url reported by callHandler.
        val error: PassApiException = uploadError.exception
        val url = uploadError.url

        val responseMessage = "id=$id onResponse() -- response error message: ${error.message}"

        logger.logWarning(TAG, responseMessage)
        return handleErrorResponseException(request, error, metaData, url)
    }

    internal suspend fun onResponseSuccess(
        request: NetQueueBasePostRequest,
        metaData: PostMetadata
    ): Result {
        // A failed delete is only logged. The job still reports success, so the entry can stay in
        // the store without further work scheduled for it.
        runCatching {
            requestDataSource.deleteRequestById(metaData.postId)
            logger.logError(TAG, "Queue item is removed from upload queue after successful upload.")
        }.onFailure {
            logger.logInfo(
                TAG,
                "Could not delete request work item after successful due to throwable ${it.message} upload; date: ${metaData.date})."
            )
        }

        val successMessage = "id=$id: Response success."
        logger.logError(TAG, successMessage)
        logQueueItems()
        // prepare receives the uploaded request here, unlike the null passed when the request
        // could not be loaded.
        callHandler.prepare(request)
        return Result.success()
    }

    private suspend fun sendToSafeHarbour(
        request: NetQueueBasePostRequest,
        metaData: PostMetadata,
        url: String?,
        failureReasons: List<RequestFailureReason>
    ): Result {
        logger.logError(TAG, "Queue item with url [$url] is sending to safe harbour.")
        // Each stored failure reason is copied into the network model, with a null body sent as an
        // empty string.
        val requestUrl = callHandler.getRequestUrl(request)
        val postRequest = NetSafeHarbourRequest("v1.6",
            failureReasons.map {
                NetRequestFailureReason(
                    it.httpStatusCode,
                    it.body ?: "",
                    it.dateReceived,
                    it.headers
                )
            },
            requestUrl,
            "2.37.2"
        )
        try {
            // A null url is sent as an empty string.
            val response = passApi.postSafeHarbour(url ?: "", postRequest)
            // A non-2xx response is converted and thrown into the catch below, so HTTP failures
            // follow the same classification as transport exceptions.
            if (!response.isSuccessful) {
                throw fromHttpException(HttpException(response))
            } else {
                logger.logInfo("RequestWorker", "$url is sent to safe harbour")
            }
        } catch (e: Exception) {
            val passApiException = e as? PassApiException ?: e.toPassApiException()
            when (passApiException.errorCode) {
                // Network-level failures retry the whole job. The next run calls
                // callHandler.handle with the original request again rather than going straight to
                // safe harbour.
                PassApiErrorCode.SSLError,
                PassApiErrorCode.SocketError,
                PassApiErrorCode.UnknownHost,
                PassApiErrorCode.Timeout -> {
                    logger.logInfo(
                        TAG,
                        "Could not send request work item to safe harbour due to exception ${e.message} (will retry). (url: $url; date: ${metaData.date})."
                    )
                    return Result.retry()
                }
                else -> {
                    logger.logInfo(
                        TAG,
                        "Could not send request work item to safe harbour due to exception ${e.message} (will remove from queue). (url: $url; date: ${metaData.date})."
                    )
                }
            }
        } catch (t: Throwable) {
            logger.logInfo(
                TAG,
                "Could not send request work item to safe harbour due to throwable ${t.message} (will remove from queue). (url: $url; date: ${metaData.date})."
            )
        }

        // Deletion runs after a successful post and after every non-retried failure. A failed
        // delete is logged and does not change the result.
        runCatching {
            requestDataSource.deleteRequestById(metaData.postId)
            logger.logError(TAG, "Queue item with url [$url] is removed from upload queue.")
        }.onFailure {
            logger.logInfo(
                TAG,
                "Could not delete request work item due to throwable ${it.message}(url: $url; date: ${metaData.date})."
            )
        }
        logQueueItems()
        // Unlike the other callers, prepare is wrapped here so that a cleanup failure cannot turn
        // the safe-harbour path into a failed job.
        runCatching {
            callHandler.prepare(request)
        }.onFailure {
            logger.logInfo(
                TAG,
                "Could not clean up after removing item from queue due to throwable ${it.message}."
            )
        }
        return Result.success()
    }
}
