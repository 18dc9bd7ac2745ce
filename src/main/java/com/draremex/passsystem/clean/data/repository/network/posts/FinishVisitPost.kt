/*
 * Queues and sends the call that finishes a visit as a WorkManager job. RequestBuilder.queue
 * builds a one-time request that requires a network connection, uses linear backoff and is tagged.
 * It saves the request id into the post metadata and then enqueues the request. The worker
 * overrides only the request-parsing, sending and logging hooks of BasePostSimple, so success
 * handling is left to the base class.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters

import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.entity.request.FinishVisitRequest
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePost
import com.draremex.passsystem.clean.data.repository.network.posts.base.BasePostSimple
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository

import java.util.concurrent.TimeUnit

import org.koin.java.KoinJavaComponent.inject

import retrofit2.Response

/**
 * Worker that posts the finishing of a visit to the pass API.
 */
class FinishVisitPost(
  context: Context,
  params: WorkerParameters
) : BasePostSimple<Unit, FinishVisitRequest>(context, params) {
  /**
   * Reads workTaskName, which is set to the companion constant "FinishVisit".
   */
  fun getWorkTaskName(): String {
    return workTaskName
  }
  override val workTaskName = WORKTASKNAME
  /**
   * Resolved lazily from Koin, so PassApi must be registered before makeRequest runs.
   */
  private val passApi: PassApi by inject(PassApi::class.java)

  /**
   * Log suffix with a leading space per id, e.g. " 7 12" for office 7 and customer 12.
   */
  override fun buildLoggingString(request: FinishVisitRequest): String {
    return " " + request.officeBid + " " + request.customerBid
  }

  override suspend fun makeRequest(
    authHeader: String,
    request: FinishVisitRequest
  ): Response<Unit> {
    // The ids are passed as separate arguments, with finishVisitPostRequestData as the body.
    return passApi.postFinishVisit(
        authHeader,
        request.officeBid,
        request.customerBid,
        request.taskId,
        request.finishVisitPostRequestData
    )
  }

  override fun transformRequest(json: String): FinishVisitRequest {
    return gson.fromJson(json, FinishVisitRequest::class.java)
  }

  class RequestBuilder(
    taskMetadataRepository: TaskMetadataRepository
  ) : BasePost.RequestBuilderBase<FinishVisitRequest>(
      taskMetadataRepository,
      WORKTASKNAME,
      listOf("trackedUploadItem")
  ) {

    override suspend fun queue(
      workQueue: WorkQueue,
      postMetadata: PostMetadata
    ) {
      // The job only runs while the device is connected to a network.
      val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
          .build()

      // Retries back off linearly: about 10 s times the attempt count.
      val workRequestBuilder = OneTimeWorkRequestBuilder<FinishVisitPost>()
          .setInputData(getParams(postMetadata))
          .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
          .setConstraints(constraints)

      tags.forEach {
        workRequestBuilder.addTag(it)
      }

      // If "postEntityType" is absent, toString() passes the text "null" to parsePostEntityType.
      workRequestBuilder
          .addTag(super.parsePostEntityType(postMetadata.params["postEntityType"].toString()).name)

      val workRequest = workRequestBuilder.build()

      // The work id is stored with the metadata before the job is handed to the queue.
      taskMetadataRepository.saveMetadata(
        postMetadata.copy(
          queueId = workRequest.id.toString(),
        )
      )
      workQueue.enqueue(
        workRequest
      )
    }

  }

  companion object{
    const val WORKTASKNAME = "FinishVisit"
  }
}
