// The standard library's coroutine internals are used directly here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.BackendApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda

@DebugMetadata(
   f = "RepositoryDocuments.kt",
   l = [127],
   i = [],
   s = [],
   n = [],
   m = "invokeSuspend",
   c = "com.draremex.passforcare.data.repositories.RepositoryDocuments\$getObservationDocumentTemplate\$3"
)
/**
 * Suspend lambda taking only its continuation; it asks the backend for an observation document
 * template by officeBid and documentTemplateUuid.
 */
internal class RepositoryDocumentsGetObservationDocumentTemplateLambda(
    val documents: RepositoryDocuments,
    val officeBid: String,
    val documentTemplateUuid: String,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {
    /**
     * State of this instance: 0 before getObservationDocumentTemplate is called and 1 after; no
     * flag bit is used.
     */
    var label: Int = 0

    /**
     * Returns a new instance with the same captured values and the given completion, starting
     * again at label 0.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        RepositoryDocumentsGetObservationDocumentTemplateLambda(
            documents,
            officeBid,
            documentTemplateUuid,
            completion as Continuation<Any?>
        )

    /**
     * Runs a newly created instance from state 0 with Unit as its first result; this instance's
     * own state is not advanced.
     */
    override fun invoke(p1: Continuation<Any?>): Any? =
        (create(p1) as RepositoryDocumentsGetObservationDocumentTemplateLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended: Any = COROUTINE_SUSPENDED
        val state = label
        when (state) {
            0 -> {
                // Rethrows a failure handed in at start, before contacting the backend.
                result.getOrThrow()
                val api: BackendApi = this.documents.backend
                // Moved to 1 before the call so a resume after suspension returns the delivered
                // value.
                label = 1
                val template: Any? = api.getObservationDocumentTemplate(this.officeBid, this.documentTemplateUuid, this)
                // Returns either the suspension marker, so the caller waits, or the template
                // returned directly.
                return if (template === suspended) suspended else template
            }
            1 -> {
                // Resumed path hands the value through unchanged, or rethrows the backend's
                // failure.
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

}
