/*
 * Uploads a completed residential task to the pass API as background WorkManager work.
 * RequestBuilder serializes the request input, saves the post metadata with the new work request
 * id and enqueues a one-time work request that needs a network connection. When the worker runs,
 * these BasePost overrides take over: transformRequest turns the stored JSON into a
 * DeserializeTask, and makeRequest sends it. On success, onResponseSuccess clears the task's
 * uploading flag and sends a broadcast for the task id.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.entity.request.BasePostRequest
import com.draremex.passsystem.clean.data.entity.request.CompleteResidentialTaskRequest
import com.draremex.passsystem.clean.data.entity.response.BaseResponse
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.ByteArrayToBase64TypeAdapter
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

class ResidentialCompleteTaskRequestPost(private val context: Context, params: WorkerParameters):
    BasePost<BaseResponse, CompleteResidentialTaskRequest, ResidentialCompleteTaskRequestPost.DeserializeTask>(context, params) {

    /**
     * This is the shared injected builder, not a copy; transformRequest registers the deserializer
     * on it each time it runs.
     */
    internal val gsonBuilder: GsonBuilder by inject(GsonBuilder::class.java)

    private val taskRepository: LocalTaskRepositoryInterface by inject(LocalTaskRepositoryInterface::class.java)

    /**
     * Each worker instance has one deserializer, which is handed to the Gson builder in
     * transformRequest.
     */
    internal val deserializer = Deserializer()
    /**
     * Holds the same text as WORK_TASK_NAME, which RequestBuilder passes to its base builder.
     */
    override val workTaskName = "ResidentialTaskCompletion"
    override val passSystemApiVersion = "v3"

    private val passApi: PassApi by inject(PassApi::class.java)

    companion object {
        const val WORK_TASK_NAME = "ResidentialTaskCompletion"
        private const val VERSION = "v3"
        fun getFullUrl(baseUrl: URL, version: String, officeId: String, customerId: String, taskUniqueId: String): String {
            val url = StringBuilder()
            url.append(baseUrl)
            url.append("/api/$version/")
            url.append("offices/$officeId")
            url.append("/customers/$customerId")
            url.append("/tasks/$taskUniqueId")
            return url.toString()
        }
    }

    /**
     * There are three paths. With a baseUrl, it first tries the full-URL endpoint. If that returns
     * null, it falls back to the endpoint that takes the version and ids as separate parameters.
     * Without a baseUrl, it goes straight to that parameter endpoint.
     */
    override suspend fun makeRequest(
        authHeader: String,
        request: DeserializeTask
    ): Response<BaseResponse> {
        if (request.baseUrl != null) {
            val url = ResidentialCompleteTaskRequestPost.getFullUrl(
                request.baseUrl!!,
                passSystemApiVersion,
                request.officeId,
                request.customerId,
                request.taskUniqueId
            )
            val fullurlresponse = passApi.completeResidentialTaskWithFullUrl(
                url,
                authHeader,
                request.task
            )
            if (fullurlresponse != null) {
                return fullurlresponse
            } else return passApi.completeResidentialTask(
                passSystemApiVersion,
                authHeader,
                request.officeId,
                request.customerId,
                request.taskUniqueId,
                request.task
            )

        } else return passApi.completeResidentialTask(
            passSystemApiVersion,
            authHeader,
            request.officeId,
            request.customerId,
            request.taskUniqueId,
            request.task
        )
    }

    /**
     * The result starts with a space and separates the three ids with spaces, for example " 7 9
     * abc".
     */
    override fun buildLoggingString(request: DeserializeTask): String {
        return " ${request.officeId} ${request.customerId} ${request.taskUniqueId}"
    }

    override fun transformRequest(json: String): DeserializeTask {
        // This registers Deserializer on the injected builder itself, so fromJson for
        // DeserializeTask runs it.
        gsonBuilder.registerTypeAdapter(
            DeserializeTask::class.java,
            deserializer
        )

        // A Gson instance only uses the adapters registered on the builder before create, so
        // registration must come first.
        val request = gsonBuilder.create()
            .fromJson(json, DeserializeTask::class.java)
        return request
    }

    fun getBroadcastIntent(taskId:String) = TaskUpdateReceiver.sendIntent(taskId)

    override suspend fun onResponseSuccess(
        request: DeserializeTask,
        response: Response<BaseResponse>,
        postMetadata: PostMetadata
    ):Result {
        // The base handler runs before the task-specific cleanup, and its returned Result is not
        // used here.
        super.onResponseSuccess(request, response, postMetadata)
        // Nothing is cleared or broadcast if the metadata params have no "taskID" entry. The flag
        // is cleared before the broadcast is sent.
        postMetadata.params["taskID"]?.let {
            taskRepository.setTaskUploadingFlag(it.toString(), false)
            context.sendBroadcast(getBroadcastIntent(it.toString()))
        }

        // Any success response that reaches this handler is reported as success.
        return Result.success()
    }

    /**
     * baseUrl is not a constructor parameter; the deserializer sets it on the instance after
     * building it.
     */
    data class DeserializeTask(
        override val userUuid:String,
        val customerId:String,
        val officeId:String,
        override val authentication: String,
        override val username: String,
        val task: JsonObject, //for residential, this json is already correct and can go straight into the request
        val taskUniqueId:String
    ):BasePostRequest()

    internal class Deserializer() : JsonDeserializer<DeserializeTask> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): DeserializeTask {
            // Each field is read with get and then asString or asJsonObject, so a missing key
            // makes the call throw, and the request cannot be parsed.
            val baseUrl = json.asJsonObject.get("baseUrl").asString
            val customerId = json.asJsonObject.get("customerId").asString
            val officeId = json.asJsonObject.get("officeId").asString
            val username = json.asJsonObject.get("username").asString
            val userUuid = json.asJsonObject.get("userUuid").asString
            val authentication = json.asJsonObject.get("authentication").asString
            val task = json.asJsonObject.get("task").asJsonObject
            // Normalizes the signature into a plain string. The element's JSON text is taken,
            // every literal backslash-n pair is removed, and one leading and one trailing quote
            // are stripped. For example, the JSON string "ab\ncd" becomes abcd. Other escape
            // sequences stay in their escaped form.
            if(task.has("witnessSignature")){
                var witnessSignature = task.get("witnessSignature")
                var witnessSignatureString = witnessSignature.toString()
                witnessSignatureString = witnessSignatureString.replace("\\n", "")
                witnessSignatureString = witnessSignatureString.removePrefix("\"").removeSuffix("\"")
                task.addProperty("witnessSignature", witnessSignatureString)
            }
            val taskUniqueId = json.asJsonObject.get("taskUniqueId").asString
            val request = DeserializeTask(
                userUuid = userUuid,
                customerId = customerId,
                officeId = officeId,
                authentication = authentication,
                username = username,
                task = task,
                taskUniqueId = taskUniqueId
            )
            // The URL constructor throws if the stored baseUrl text is not a valid URL.
            request.baseUrl = URL(baseUrl)
            return request
        }

    }

    /**
     * Builds and enqueues the work request on the app side. It passes WORK_TASK_NAME and the
     * "trackedUploadItem" entry to the base builder.
     */
    class RequestBuilder(taskMetadataRepository: TaskMetadataRepository) :
        BasePost.RequestBuilderBase<CompleteResidentialTaskRequest>(
            taskMetadataRepository,
            WORK_TASK_NAME,
            listOf("trackedUploadItem")
        ) {

        /**
         * Takes the base builder once and keeps it, so the ByteArray adapter registered in init
         * stays on the builder that getGsonBuilder returns.
         */
        private val gsonBuilder: GsonBuilder = super.getGsonBuilder()
        private val byteArrayToBase64TypeAdapter: ByteArrayToBase64TypeAdapter by inject(ByteArrayToBase64TypeAdapter::class.java)

        init {
            gsonBuilder.registerTypeAdapter(ByteArray::class.java, byteArrayToBase64TypeAdapter)
        }

        override fun getGsonBuilder(): GsonBuilder {
            return gsonBuilder
        }

        /**
         * The work waits for a connected network. With linear backoff from 10 seconds, retries
         * wait 10, 20, 30 seconds and so on.
         */
        override suspend fun queue(workQueue: WorkQueue, postMetadata: PostMetadata) {
            val constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = OneTimeWorkRequest.Builder(ResidentialCompleteTaskRequestPost::class.java)
                .setInputData(getParams(postMetadata))
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .setConstraints(constraints).apply {
                    // Adds every tag of the base builder, plus the name of the parsed post entity
                    // type. If "postEntityType" is absent, the text "null" is passed to
                    // parsePostEntityType.
                    tags.forEach { t -> addTag(t) }
                    addTag(super.parsePostEntityType(postMetadata.params["postEntityType"].toString()).name)
                }
                .build()

            // The metadata is saved with the work request id before the request is enqueued, so
            // the stored record already holds its queueId when the work is handed over.
            val updatedPostMetadata = postMetadata.copy(queueId = request.id.toString())
            taskMetadataRepository.saveMetadata(updatedPostMetadata)

            workQueue.enqueue(request)
        }
    }

}
