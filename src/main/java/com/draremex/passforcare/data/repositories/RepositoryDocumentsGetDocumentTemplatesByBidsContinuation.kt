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
   l = [782],
   i = [],
   s = [],
   n = [],
   m = "getDocumentTemplatesByBids",
   c = "com.draremex.passforcare.data.repositories.RepositoryDocuments"
)
/**
 * Resumable state for getDocumentTemplatesByBids in RepositoryDocuments, pairing a getByBids
 * lookup in templateDatabase with conversion to domain entities.
 */
internal class RepositoryDocumentsGetDocumentTemplatesByBidsContinuation(
    val documents: RepositoryDocuments,
    `$completion`: Continuation<Any?>
) : ContinuationImpl(`$completion`) {
    var result: Result<Any?> = Result.success(null)

    /**
     * 0 on first entry, and 1 when getByBids has delivered through a resume.
     */
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Example: label 1 turns into Int.MIN_VALUE + 1, and subtracting Int.MIN_VALUE below
        // returns it to 1.
        this.label = this.label or Int.MIN_VALUE
        // Clears the flag bit again before dispatching on the state.
        this.label -= Int.MIN_VALUE
        val templates: Any?
        when (this.label) {
            0 -> {
                this.result.getOrThrow()
                // Must be 1 before the call runs, since a suspended getByBids resumes this same
                // object.
                this.label = 1
                templates = this.documents.templateDatabase.getByBids(null, this)
                if (templates === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // getOrThrow rethrows an error from getByBids instead of converting it.
            1 -> templates = this.result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The direct result and the resumed result share this mapping; order is kept and no rows
        // give an empty list.
        return (templates as Iterable<DbDocumentTemplate>).map { toDocumentTemplateEntity(it) }
    }

}
