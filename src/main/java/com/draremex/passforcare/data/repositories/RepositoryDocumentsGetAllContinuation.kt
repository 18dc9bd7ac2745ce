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
   l = [660],
   i = [],
   s = [],
   n = [],
   m = "getAll",
   c = "com.draremex.passforcare.data.repositories.RepositoryDocuments"
)
/**
 * Resumable state for getAll in RepositoryDocuments: the first entry asks templateDatabase for all
 * rows, a later resume picks up the delivered rows, and both paths end in the same conversion.
 */
internal class RepositoryDocumentsGetAllContinuation(`documents`: RepositoryDocuments, `$completion`: Continuation<Any?>) :
    ContinuationImpl(`$completion`) {
    val documents: RepositoryDocuments

    /**
     * Holds the outcome passed to the latest invokeSuspend; in state 1 this is the database rows
     * or the error from that call.
     */
    var result: Result<Any?> = Result.success(null)

    var label: Int = 0
    init {
        this.documents = `documents`
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Clears the flag bit again before dispatching on the state.
        this.label -= Int.MIN_VALUE
        val loaded: Any?
        when(this.label) {
            0 -> {
                this.result.getOrThrow()
                // Label moves to 1 before the call, so if getAll suspends and later resumes this
                // object, dispatch lands in state 1 instead of querying again.
                this.label = 1
                loaded = this.documents.templateDatabase.getAll(this)
                // COROUTINE_SUSPENDED means the rows arrive later through a resume; the marker is
                // passed up to the caller unchanged.
                if (loaded === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // getOrThrow rethrows a database failure here instead of converting it.
            1 -> loaded = this.result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return (loaded as Iterable<DbDocumentTemplate>).map { toDocumentTemplateEntity(it) }
    }
}
