// The standard library's coroutine internals are used directly here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.EntityDocumentTemplateSyncInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
   f = "RepositoryDocuments.kt",
   l = [731],
   i = [],
   s = [],
   n = [],
   m = "getDocumentTemplateUuidByUuid",
   c = "com.draremex.passforcare.data.repositories.RepositoryDocuments"
)
/**
 * Resumable state for getDocumentTemplateUuidByUuid: reads sync info for a template from
 * templateDatabase and returns only its uuid.
 */
internal class RepositoryDocumentsGetDocumentTemplateUuidByUuidContinuation(
    val documents: RepositoryDocuments,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)

    /**
     * 0 issues findSyncInfoByUuid, and 1 reads its delivered outcome from result.
     */
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Label 1 becomes Int.MIN_VALUE + 1 here and 1 again after the next line.
        label = label or Int.MIN_VALUE
        // Clears the flag bit again before dispatching on the state.
        label -= Int.MIN_VALUE
        when (label) {
            0 -> {
                this.result.getOrThrow()
                // Set before the lookup so that a suspended call resumes into state 1.
                label = 1
                val syncInfo: Any? = this.documents.templateDatabase.findSyncInfoByUuid(null, this)
                // Unlike the list readers, state 0 returns at once: the marker if the lookup
                // suspended, otherwise the uuid taken from the sync info, or null when none was
                // found.
                return if (syncInfo === COROUTINE_SUSPENDED) {
                    COROUTINE_SUSPENDED
                } else {
                    (syncInfo as EntityDocumentTemplateSyncInfo?)?.uuid
                }
            }
            // Same mapping for the resumed path; a failure from the lookup is rethrown by
            // getOrThrow.
            1 -> return (this.result.getOrThrow() as EntityDocumentTemplateSyncInfo?)?.uuid
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

}
