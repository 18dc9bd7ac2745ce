/*
 * Wraps the callback-based office template sync in a suspending call that returns the template
 * list. invoke starts the use case for the given office bid, then suspends until the result
 * callback resolves the shared deferred. On failure, the deferred, the tag and an empty list go to
 * the service's critical-exception handling.
 */
package com.draremex.passsystem.shared.auth.authenticationService

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.model.syncv2.OfficeTemplateListParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class OfficeDocumentTemplatesSyncAwaiter(
    private val service: SyncService,
    private val officeBid: String
) {

    suspend operator fun invoke(scope: CoroutineScope) = CompletableDeferred<List<String>>().let { deferred ->
        service.syncOfficeDocumentTemplatesUseCase(scope, OfficeTemplateListParams(officeBid = officeBid)) {
                result -> onTemplatesResult(deferred, service, result)
        }
        deferred.await()
    }

    companion object {
        private fun onTemplatesResult(deferred: CompletableDeferred<List<String>>, service: SyncService,
                                      result: Result<List<String>, Exception>) {
            // The first lambda receives the success value and the second receives the exception.
            result.result(
                { templateList -> deferred.complete(templateList) },
                { exception ->
                    service.handleCriticalException(deferred,
                        "OFFICE_DOC_TEMPLATES", exception, emptyList()
                    )
                }
            )
        }

    }

}
