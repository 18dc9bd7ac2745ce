/*
 * True when findByUuid on the template database returns non-null for a null argument.
 */
package com.draremex.passforcare.data.repositories

internal class ExistsInByUuidCall(
    private val documents: RepositoryDocuments,
) {
    suspend operator fun invoke() =
        documents.templateDatabase.findByUuid(null) != null
}
