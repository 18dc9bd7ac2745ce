/*
 * Posts an ad-hoc task to the pass API as a WorkManager job, and queues that job.
 * RequestBuilder.queue builds a one-shot request that waits for a network connection, saves the
 * post metadata with the work id, then enqueues it. In the worker, transformRequest turns the
 * input JSON into a DeserializeTask through Deserializer, and makeRequest sends its task object.
 * On success the task's uploading flag is cleared and a broadcast is sent.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.entity.request.AdHocDataItem
import com.draremex.passsystem.clean.data.entity.request.AdHocPostRequest
import com.draremex.passsystem.clean.data.entity.request.BasePostRequest
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import com.draremex.passsystem.clean.presentation.ui.TaskUpdateReceiver
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.net.URL
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response

@StabilityInferred(parameters = 0)
class AdHocTaskPost(private val context: Context, params: WorkerParameters): BasePost<Unit, AdHocPostRequest, AdHocTaskPost.DeserializeTask>(context, params) {
    /**
     * Koin resolves this lazily on first use, and the same builder is reused by every
     * transformRequest call.
     */
    internal val gsonBuilder: GsonBuilder by inject(GsonBuilder::class.java)
    private val passApi: PassApi by inject(PassApi::class.java)
    internal val deserializer = Deserializer()

    companion object {
        // Used both as workTaskName and as the name given to RequestBuilder's base, so queued work
        // and this worker share one name.
        const val TASK_NAME = "postAdHocTask"
    }

    public override val workTaskName: String = TASK_NAME
    private val taskRepository: LocalTaskRepositoryInterface by inject(LocalTaskRepositoryInterface::class.java)

    /**
     * task holds only the uploadModel object from the input, not the whole input, and baseUrl is
     * set on the instance after construction.
     */
    data class DeserializeTask(
        override val userUuid: String,
        val customerBid: String,
        val officeId: String,
        override val authentication: String,
        override val username: String,
        val task: JsonObject,
    ) : BasePostRequest()

    override fun buildLoggingString(request: DeserializeTask): String {
        // task["taskId"] is a JsonElement, so a string id prints with its quotes, and a missing
        // key prints null.
        return " ${request.officeId} ${request.customerBid} ${request.task["taskId"]}"
    }

    fun getBroadcastIntent(taskId: String): Intent {
        return TaskUpdateReceiver.sendIntent(taskId)
    }

    override suspend fun makeRequest(authHeader: String, request: DeserializeTask): Response<Unit> {
        // Copied to a local so the null check smart-casts, for example giving
        // <baseUrl>/api/v3/offices/7/customers/C9/adhoctasks for office 7 and customer C9.
        val baseUrl = request.baseUrl
        if (baseUrl != null) {
            // Falls back to the office/customer endpoint when the URL-based call yields nothing
            passApi.postAdHocTaskWithUrl(
                "$baseUrl/api/v3/offices/${request.officeId}/customers/${request.customerBid}/adhoctasks",
                authHeader, request.task
            )?.let { return it }
        }
        // Reached when baseUrl is null or the URL call returned null, passing office and customer
        // as separate arguments.
        return passApi.postAdHocTask(authHeader, request.officeId, request.customerBid, request.task)
    }

    override fun transformRequest(json: String): DeserializeTask {
        // The adapter is registered before create so the built Gson uses it for DeserializeTask.
        gsonBuilder.registerTypeAdapter(DeserializeTask::class.java, deserializer)
        val gson = gsonBuilder.create()
        // Any field the Deserializer reads with asString that is missing makes this call throw.
        return gson.fromJson(json, DeserializeTask::class.java)
    }

    override suspend fun onResponseSuccess(
        request: DeserializeTask,
        response: Response<Unit>,
        postMetadata: PostMetadata
    ): Result {
        super.onResponseSuccess(request,  response, postMetadata)
        // If params has no taskID, neither the flag nor the broadcast happens, but the work still
        // succeeds.
        postMetadata.params["taskID"]?.let {
            // The flag is cleared before the broadcast is sent.
            taskRepository.setTaskUploadingFlag(it.toString(), false)
            context.sendBroadcast(
                getBroadcastIntent(it.toString())
            )
        }
        return Result.success()
    }

    @StabilityInferred(parameters = 1)
    class Deserializer : JsonDeserializer<DeserializeTask> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): DeserializeTask {
            // baseUrl must be present here even though the request's baseUrl may be null.
            val baseUrl = json.asJsonObject["baseUrl"].asString
            val uploadModel = json.asJsonObject["uploadModel"].asJsonObject
            val customerBid = uploadModel["customerBid"].asString
            // officeId comes from the top level, while customerBid comes from inside uploadModel.
            val officeId = json.asJsonObject["officeId"].asString
            val username = json.asJsonObject["username"].asString
            val userUuid = json.asJsonObject["userUuid"].asString
            val authentication = json.asJsonObject["authentication"].asString

            // remove escaped newlines and the surrounding quotes from the witnessSignature json string
            if (uploadModel.has("witnessSignature")) {

                // toString gives JSON text, so a string "ab<newline>cd" becomes "ab\ncd" with
                // quotes, and below it ends as abcd; a non-string value has no quotes to strip but
                // is stored back as a string.
                val witnessSignature: String = uploadModel["witnessSignature"].toString()

                val result = witnessSignature.replace("\\n", "")

                // addProperty replaces the existing member in uploadModel in place.
                uploadModel.addProperty(
                    "witnessSignature",
                    result.removePrefix("\"").removeSuffix("\"")
                )
            }
            return DeserializeTask(
                userUuid,
                customerBid,
                officeId,
                authentication,
                username,
                uploadModel
            ).apply {
                // The URL constructor throws MalformedURLException if baseUrl is not a valid URL.
                this.baseUrl = URL(baseUrl)
            }
        }
    }

    class RequestBuilder(taskMetadataRepository: TaskMetadataRepository): BasePost.RequestBuilderBase<AdHocDataItem>(taskMetadataRepository, TASK_NAME, listOf("trackedUploadItem")) {
        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {
            // With CONNECTED, the work will not start until some network is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // LINEAR backoff multiplies 10 s by the attempt count, so retries wait 10, 20, 30 s
            // and so on.
            val request = OneTimeWorkRequestBuilder<AdHocTaskPost>()
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10,
                    TimeUnit.SECONDS
                )
                .setConstraints(constraints).apply {
                    tags.forEach(::addTag)
                    // If postEntityType is absent, the string "null" is what gets parsed.
                    addTag(parsePostEntityType(postMetadata.params["postEntityType"].toString()).toString())
                }.build()
            // The metadata is saved with the work id before enqueueing, so the stored record
            // matches the queued request.
            taskMetadataRepository.saveMetadata(postMetadata.copy(
                queueId = request.id.toString()
            ))
            workQueue.enqueue(request)
        }
    }
}
