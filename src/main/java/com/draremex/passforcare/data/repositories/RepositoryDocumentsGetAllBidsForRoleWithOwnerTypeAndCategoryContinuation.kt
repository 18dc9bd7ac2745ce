// The standard library's coroutine internals are used directly here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/**
 * Holds the suspend-call state for getAllBidsForRoleWithOwnerTypeAndCategory in
 * RepositoryDocuments. The repository plus the label and result fields below are the whole state
 * carried between invokeSuspend calls.
 */
@DebugMetadata(
   f = "RepositoryDocuments.kt",
   l = [824],
   i = [],
   s = [],
   n = [],
   m = "getAllBidsForRoleWithOwnerTypeAndCategory",
   c = "com.draremex.passforcare.data.repositories.RepositoryDocuments"
)
internal class RepositoryDocumentsGetAllBidsForRoleWithOwnerTypeAndCategoryContinuation(
   `documents`: RepositoryDocuments,
   `$completion`: Continuation<Any?>
) : ContinuationImpl(`$completion`) {
   val documents: RepositoryDocuments

   /**
    * Last Result handed to invokeSuspend; it stays success(null) until the first resume replaces
    * it.
    */
   var result: Result<Any?> = Result.success(null)

   /**
    * State read by invokeSuspend: 0 is the first entry, and 1 reads a list already delivered in
    * result.
    */
   var label: Int = 0

   init {
      this.documents = `documents`
   }

   public override fun invokeSuspend(result: Result<Any?>): Any? {
      this.result = result
      // With label 1 the OR yields Int.MIN_VALUE + 1 and the subtraction below gives back 1, so a
      // non-negative label reaches the dispatch unchanged.
      this.label = this.label or Int.MIN_VALUE
      // Clears the flag bit again before dispatching on the state.
      this.label -= Int.MIN_VALUE
      when(this.label) {
         0 -> {
            // Rethrows a failure delivered on entry before the state does its own work.
            this.result.getOrThrow()
            // This state always fails with a NullPointerException.
            throw NullPointerException()
         }
         1 -> {
            // Expects result to hold an Iterable of DocumentTemplateEntity and returns their bid
            // values in the same order. An empty input gives an empty list, and any other type
            // fails the cast with ClassCastException.
            return (this.result.getOrThrow() as Iterable<DocumentTemplateEntity>).map { it.bid }
         }
         else -> throw (IllegalStateException("call to 'resume' before 'invoke' with coroutine"))
      }
   }
}
