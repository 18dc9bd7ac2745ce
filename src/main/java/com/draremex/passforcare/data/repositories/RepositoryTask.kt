package com.draremex.passforcare.data.repositories

import android.content.SharedPreferences
import app.data.OutboundQueueMetaData
import app.domain.mfa.CustomerPreferencesStore
import com.draremex.passforcare.data.datasources.FileCacheDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.PendingItemDataSource
import com.draremex.passforcare.data.datasources.SessionListener
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetCancelVisitRequest
import com.draremex.passforcare.data.models.NetCompleteAdHocTaskRequest
import com.draremex.passforcare.data.models.NetCompleteResidentialTaskRequest
import com.draremex.passforcare.data.models.NetCompleteTaskRequest
import com.draremex.passforcare.data.models.NetFinishNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetFinishVisitRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.NetStartNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetStartVisitRequest
import com.draremex.passforcare.data.models.NetUpdateTaskNotesRequest
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.TaskCache
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.google.gson.Gson

/**
 * Tasks and visits of stack A. Its queued writes (start, finish, cancel, complete, notes) are sent
 * by the handlers below, which App registers with RequestWorkerFactory under their work types.
 */
class RepositoryTask(
    internal val localDataSource: IDataSourceDatabaseTask,
    internal val remoteDataSource: NetworkApi,
    internal val syncDataSource: NetQueueDataSource,
    private val pendingItemDataSource: PendingItemDataSource,
    private val sessionListener: SessionListener,
    internal val loggerRepository: LoggerRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val syncEtagPreferences: SharedPreferences,
    private val tempTasksRepository: TempTasksRepositoryInterface,
    private val fileCacheDataSource: FileCacheDataSource,
    internal val dataSourceDiagnostics: IDataSourceDiagnostics,
    private val customerPreferences: CustomerPreferencesStore,
    private val taskCache: TaskCache,
    private val gson: Gson,
) {

    /** One task of a watched id list, at its position in that list; null when it was deleted. */
    data class IndexedTask(val index: Int, val task: ExtractedTask?)

    sealed interface TaskLoadState {
        object Pending : TaskLoadState
        object Failed : TaskLoadState
        data class Loaded(val task: ExtractedTask) : TaskLoadState
    }

    /**
     * Sends one queued request through [send]. Only PassApiException becomes a Failure with the
     * request path; any other exception goes up to RequestWorker.
     */
    class TaskCallHandler(
        private val send: suspend (NetQueueBasePostRequest, OutboundQueueMetaData) -> Any?
    ) : CallHandler {
        override suspend fun handle(
            request: NetQueueBasePostRequest,
            metadata: OutboundQueueMetaData,
            params: Map<String, Any>
        ): UploadResult = try {
            send(request, metadata)
            UploadResult.Success
        } catch (e: PassApiException) {
            UploadResult.Failure(e, request.path)
        }

        /** Task requests keep no local files, so there is nothing to clean up. */
        override suspend fun prepare(request: NetQueueBasePostRequest?) {
        }

        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String = request.path
    }

    val finishVisitHandler = lazy {
        TaskCallHandler { request, meta -> remoteDataSource.postFinishVisit(request as NetFinishVisitRequest, meta) }
    }

    val finishNonLeadVisitHandler = lazy {
        TaskCallHandler { request, meta ->
            remoteDataSource.postFinishNonLeadVisit(request as NetFinishNonLeadVisitRequest, meta)
        }
    }

    val cancelVisitHandler = lazy {
        TaskCallHandler { request, meta -> remoteDataSource.postCancelVisit(request as NetCancelVisitRequest, meta) }
    }

    val startVisitHandler = lazy {
        TaskCallHandler { request, meta -> remoteDataSource.postStartVisit(request as NetStartVisitRequest, meta) }
    }

    val startNonLeadVisitHandler = lazy {
        TaskCallHandler { request, meta ->
            remoteDataSource.postStartNonLeadVisit(request as NetStartNonLeadVisitRequest, meta)
        }
    }

    /**
     * CompleteTaskRequest and CompleteResidentialTaskRequest share the work type
     * "CompleteResidentialTaskWorkType" and the same route, so this handler sends both.
     */
    val completeResidentialTaskHandler = lazy {
        TaskCallHandler { request, meta ->
            val residentialRequest = when (request) {
                is NetCompleteTaskRequest -> NetCompleteResidentialTaskRequest(
                    request.username,
                    request.userUuid,
                    request.officeBid,
                    request.customerBid,
                    request.taskId,
                    request.taskData
                ).also { it.baseUrl = request.baseUrl }
                else -> request as NetCompleteResidentialTaskRequest
            }
            remoteDataSource.postCompleteResidentialTask(meta, residentialRequest)
        }
    }

    val finishAdHocTaskHandler = lazy {
        TaskCallHandler { request, meta ->
            remoteDataSource.postCompleteAdHocTask(request as NetCompleteAdHocTaskRequest, meta)
        }
    }

    val updateTaskNotesHandler = lazy {
        TaskCallHandler { request, meta ->
            remoteDataSource.postUpdateTaskNotes(request as NetUpdateTaskNotesRequest, meta)
        }
    }

    companion object
}
