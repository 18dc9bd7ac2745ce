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
   l = [117],
   i = [],
   s = [],
   n = [],
   m = "invokeSuspend",
   c = "com.draremex.passforcare.data.repositories.RepositoryDocuments\$getDocumentTemplate\$3"
)
/**
 * Suspend lambda whose single argument is its continuation; it fetches a document template from
 * the backend for officeBid and documentTemplateUuid, with the repository and both ids captured as
 * properties.
 */
internal class RepositoryDocumentsGetDocumentTemplateLambda(
    val documents: RepositoryDocuments,
    val officeBid: String,
    val documentTemplateUuid: String,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {
    /**
     * 0 before the backend call and 1 once it has been issued; unlike the continuation classes, no
     * flag bit is applied.
     */
    var label: Int = 0

    /**
     * Builds a fresh copy sharing the same repository and ids but bound to the given completion,
     * so each run starts at label 0.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        RepositoryDocumentsGetDocumentTemplateLambda(
            documents,
            officeBid,
            documentTemplateUuid,
            completion as Continuation<Any?>
        )

    /**
     * Each call makes a new instance via create and runs it from state 0 with Unit as the starting
     * result, leaving this instance's label untouched.
     */
    override fun invoke(p1: Continuation<Any?>): Any? =
        (create(p1) as RepositoryDocumentsGetDocumentTemplateLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended: Any = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val api: BackendApi = this.documents.backend
                // Set before the call so a resume after suspension takes state 1.
                this.label = 1
                val data: Any? = api.getDocumentTemplate(this.officeBid, this.documentTemplateUuid, this)
                if (data === suspended) {
                    return suspended
                }
                // When the backend answers without suspending, its value is the lambda's result
                // directly.
                return data
            }
            1 -> {
                // Resumed path: returns the backend's value as is, or rethrows its failure.
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
