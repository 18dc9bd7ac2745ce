/*
 * Builds RequestWorker instances for WorkManager and picks the upload handler from a key in the
 * work request's input data. A handler must be registered under that key before matching work
 * runs, or worker creation throws. Any other worker class name returns null, so WorkManager falls
 * back to its default way of creating workers.
 */
package com.draremex.passforcare.data.datasources.workManager

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.draremex.passforcare.data.datasources.network.PassForCareApi
import com.draremex.passforcare.domain.repositories.LoggerRepository

class RequestWorkerFactory(
    private val requestDataSource: RequestDataSource,
    private val passApi: PassForCareApi,
    private val logger: LoggerRepository,
) : WorkerFactory()
{
    /**
     * A plain mutable map that is filled through registerCallHandler; registering the same key
     * again replaces the earlier handler.
     */
    private val handlers = mutableMapOf<String, CallHandler>()

    fun registerCallHandler(key: String, callHandler: CallHandler) {
        handlers[key] = callHandler
    }


    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {

        if (workerClassName == RequestWorker::class.java.name) {
            // A missing key throws at once, so a worker is never built without a handler.
            val callHandlerKey = workerParameters.inputData.getString(KEY_WORK_TYPE_TAG)
                ?: throw IllegalStateException("No call handler defined for RequestWorker. Make sure the work request has the $KEY_WORK_TYPE_TAG property set.")

            val callHandler = handlers[callHandlerKey] ?: throw IllegalStateException("No call handler registered for key $callHandlerKey")

            return RequestWorker(
                appContext,
                workerParameters,
                requestDataSource,
                logger,
                passApi,
                callHandler,
            )
        }

        return null
    }

    companion object {
        const val KEY_WORK_TYPE_TAG = "com.draremex.passforcare.data.datasources.workManager.workTypeTag"
    }
}
