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
   l = [668],
   i = [],
   s = [],
   n = [],
   m = "getByUuid",
   c = "com.draremex.passforcare.data.repositories.RepositoryDocuments"
)
/**
 * Resumable state for getByUuid: looks up a single template through templateDatabase.findByUuid
 * and turns it into an entity, or yields null when nothing is found.
 */
internal class RepositoryDocumentsGetByUuidContinuation(`documents`: RepositoryDocuments, `$completion`: Continuation<Any?>) :
    ContinuationImpl(`$completion`) {
    val documents: RepositoryDocuments

    var result: Result<Any?> = Result.success(null)

    /**
     * 0 starts the lookup and 1 means the lookup result sits in result; other values are rejected.
     */
    var label: Int = 0
    init {
        this.documents = `documents`
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Example: label 0 becomes Int.MIN_VALUE here and 0 again after the subtraction below.
        this.label = this.label or Int.MIN_VALUE
        // Clears the flag bit again before dispatching on the state.
        this.label -= Int.MIN_VALUE
        val loaded: Any?
        when(this.label) {
            0 -> {
                this.result.getOrThrow()
                // Set before the call so a later resume of this object goes straight to state 1.
                this.label = 1
                loaded = this.documents.templateDatabase.findByUuid(null, this, false)
                if (loaded === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // A failure from findByUuid is rethrown here rather than mapped to null.
            1 -> loaded = this.result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Nullable cast: a missing row becomes null and is returned as null, while a value of
        // another type throws ClassCastException.
        val template = loaded as DbDocumentTemplate?
        if (template != null) {
            return toDocumentTemplateEntity(template)
        }
        return null
    }
}
