// The standard library's coroutine internals are used directly here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draremex.passforcare.data.repositories

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
   f = "RepositoryDocuments.kt",
   l = [734],
   i = [],
   s = [],
   n = [],
   m = "getRequiredDataByUuid",
   c = "com.draremex.passforcare.data.repositories.RepositoryDocuments"
)
/**
 * Carries label and result for getRequiredDataByUuid in RepositoryDocuments; its completion has to
 * be a ContinuationImpl.
 */
internal class RepositoryDocumentsGetRequiredDataByUuidContinuation(
    val documents: RepositoryDocuments,
    `$completion`: ContinuationImpl
) : ContinuationImpl(`$completion`) {
    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit is set and not cleared here. getRequiredDataByUuid is then called with this
        // object as its continuation, and whatever it returns, COROUTINE_SUSPENDED included, goes
        // straight back to the caller.
        this.label = this.label or Int.MIN_VALUE
        return this.documents.getRequiredDataByUuid(null, this)
    }
}
