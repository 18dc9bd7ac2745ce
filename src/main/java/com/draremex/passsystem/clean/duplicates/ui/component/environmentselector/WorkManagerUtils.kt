/*
 * Builds and enqueues one-time WorkManager jobs for queued network posts. createEnqueue wraps a
 * queue key in PostMetadata with empty params. getOneTimeNetworkRequest turns that metadata into a
 * request with input data, a retry policy, a network constraint and a type tag. The request then
 * goes to the Koin-provided WorkQueue.
 */
package com.draremex.passsystem.clean.duplicates.ui.component.environmentselector

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import com.draremex.passforcare.domain.entities.PostEntityType
import com.draremex.passsystem.clean.data.repository.network.posts.PostMetadata
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

internal object WorkManagerUtils {
    internal val workQueue by lazy {
        KoinJavaComponent.get<WorkQueue>(
            WorkQueue::class.java
        )
    }

    internal inline fun <reified T : ListenableWorker> createEnqueue(queueKey: String) {
        val metadata = PostMetadata.Builder(queueKey, mapOf()).build()
        val request = getOneTimeNetworkRequest<T>(metadata)

        workQueue.enqueue(request)
    }

    internal inline fun <reified T : ListenableWorker> getOneTimeNetworkRequest(postMetadata: PostMetadata): OneTimeWorkRequest {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Linear backoff adds 10 seconds per retry, so the waits run 10, 20 and 30 seconds, and
        // the job runs only while a network is connected.
        return OneTimeWorkRequestBuilder<T>()
            .setInputData(getParams(postMetadata))
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
            .setConstraints(constraints)
            .addTag(PostEntityType.parse(postMetadata.params["postEntityType"].toString()).name)
            .build()
    }

    fun getParams(postMetadata: PostMetadata) = Data.Builder()
        .putAll(postMetadata.params)
        .build()
}
