// The standard library's coroutine internals are used directly here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draremex.passforcare.data.repositories

import app.data.DbDocumentTemplate
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
   f = "RepositoryDocuments.kt",
   l = [675],
   i = [],
   s = [],
   n = [],
   m = "getDocumentTemplateByUuid",
   c = "com.draremex.passforcare.data.repositories.RepositoryDocuments"
)
/**
 * Resumable state for getDocumentTemplateByUuid; the repository is kept as a constructor property,
 * and label plus result record where a suspended findByUuid call left off.
 */
internal class RepositoryDocumentsGetDocumentTemplateByUuidContinuation(
    val documents: RepositoryDocuments,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    /**
     * Outcome from the latest resume, read only in state 1.
     */
    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // For label 1 this gives Int.MIN_VALUE + 1, which the next step turns back into 1.
        label = label or Int.MIN_VALUE
        // Clears the flag bit again before dispatching on the state.
        label -= Int.MIN_VALUE
        val loaded: Any?
        when (label) {
            0 -> {
                this.result.getOrThrow()
                // Must change before findByUuid runs: a suspended call resumes this object, and
                // state 0 would otherwise start the lookup a second time.
                label = 1
                loaded = this.documents.templateDatabase.findByUuid(null, this, false)
                // The marker is returned untouched so the caller also suspends until the row
                // arrives.
                if (loaded === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> loaded = this.result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val template = loaded as DbDocumentTemplate?
        if (template != null) {
            return toDocumentTemplateEntity(template)
        }
        return null
    }

}
