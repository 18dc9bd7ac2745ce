/*
 * Suspends until the task sync use case reports back, yielding Unit instead of a value. On success
 * the callback completes the deferred and discards the Boolean. Any exception goes, with the tag
 * TASKS, to the service's critical-exception handling, which receives the deferred and no fallback
 * value.
 */
package com.draremex.passsystem.shared.auth.authenticationService

import com.draremex.passsystem.clean.core.Result
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class TasksSyncAwaiter(
    private val service: SyncService
) {

    suspend operator fun invoke(scope: CoroutineScope) = CompletableDeferred<Unit>().let { deferred ->
        service.tasksSyncUseCase(scope) { result ->
            onTasksResult(deferred, service, result)
        }
        deferred.await()
    }

    companion object {
        private fun onTasksResult(
            deferred: CompletableDeferred<Unit>,
            service: SyncService, result: Result<Boolean, Exception>
        ) {
            result.result(
                { deferred.complete(Unit) },
                { exception -> onTasksError(service, deferred, exception) }
            )
        }

        private fun onTasksError(service: SyncService, deferred: CompletableDeferred<Unit>, exception: Exception) {
            service.handleCriticalException(deferred, "TASKS", exception)
        }
    }

}
