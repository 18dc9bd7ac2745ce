/*
 * Declares a suspending operation on an owner's documents within an office; it reports failures
 * through a callback instead of a return value, and docsLite may be null.
 */
package com.draremex.passforcare.domain.usecases.document

import com.draremex.passsystem.clean.domain.model.enums.OwnerType

interface DocumentsForOwnerUseCase {
    suspend fun runRefactored(
        params: Params,
        callbackError: (Exception) -> Unit
    )

    data class Params(
        val officeBid: String,
        val owner: OwnerType,
        val ownerBid: String,
        val docsLite: List<DocumentListResponse>?,
    )
}
