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
   l = [684],
   i = [],
   s = [],
   n = [],
   m = "getDocumentTemplatesByBid",
   c = "com.draremex.passforcare.data.repositories.RepositoryDocuments"
)
/**
 * Resumable state for getDocumentTemplatesByBid: fetches rows from templateDatabase.getByBid and
 * returns them as domain entities.
 */
internal class RepositoryDocumentsGetDocumentTemplatesByBidContinuation(
    val documents: RepositoryDocuments,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    /**
     * Latest resume outcome; in state 1 it carries the rows or the lookup's error.
     */
    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // For label 0 this yields Int.MIN_VALUE, and the next line restores 0.
        this.label = this.label or Int.MIN_VALUE
        // Clears the flag bit again before dispatching on the state.
        this.label -= Int.MIN_VALUE
        val templates: Any?
        when (this.label) {
            0 -> {
                this.result.getOrThrow()
                // Updated ahead of getByBid so a later resume reaches state 1 rather than
                // repeating the query.
                this.label = 1
                templates = this.documents.templateDatabase.getByBid(null, this)
                // Passing the marker up lets the caller suspend; the rows come back through
                // invokeSuspend.
                if (templates === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> templates = this.result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return (templates as Iterable<DbDocumentTemplate>).map { toDocumentTemplateEntity(it) }
    }

}
