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
   l = [689],
   i = [],
   s = [],
   n = [],
   m = "getObservationTemplatesByBid",
   c = "com.draremex.passforcare.data.repositories.RepositoryDocuments"
)
/**
 * Resumable state for getObservationTemplatesByBid: loads observation template rows by bid from
 * templateDatabase and converts them to domain entities.
 */
internal class RepositoryDocumentsGetObservationTemplatesByBidContinuation(
    val documents: RepositoryDocuments,
    `$completion`: Continuation<Any?>
) : ContinuationImpl(`$completion`) {
    /**
     * Outcome from the latest resume; state 1 reads the rows or the error from it.
     */
    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // With label 0 this gives Int.MIN_VALUE, which the subtraction below brings back to 0.
        this.label = this.label or Int.MIN_VALUE
        // Clears the flag bit again before dispatching on the state.
        this.label -= Int.MIN_VALUE
        val templates: Any?
        when(this.label) {
            0 -> {
                this.result.getOrThrow()
                // Changed before getObservationsByBid runs so a resume after suspension reaches
                // state 1 instead of querying again.
                this.label = 1
                templates = this.documents.templateDatabase.getObservationsByBid(null, this)
                if (templates === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // A lookup failure is rethrown here, so no conversion happens.
            1 -> templates = this.result.getOrThrow()
            else -> { throw (IllegalStateException("call to 'resume' before 'invoke' with coroutine"))
            }
        }
        return (templates as Iterable<DbDocumentTemplate>).map { toDocumentTemplateEntity(it) }
    }

}
