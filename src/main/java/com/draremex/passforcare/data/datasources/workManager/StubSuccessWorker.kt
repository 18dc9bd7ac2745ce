/*
 * A WorkManager coroutine worker that does no work and reports success every time it runs.
 */
package com.draremex.passforcare.data.datasources.workManager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope

class StubSuccessWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

  /**
   * Completes at once with success, since nothing is launched inside the scope.
   */
  override suspend fun doWork(): Result = coroutineScope {
    Result.success()
  }
}
