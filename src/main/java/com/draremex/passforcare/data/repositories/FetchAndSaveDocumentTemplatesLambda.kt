/*
 * Fetches the listed template versions for one office concurrently, with one coroutine per UUID in
 * the caller's scope.
 */
package com.draremex.passforcare.data.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal class FetchAndSaveDocumentTemplatesLambda(
    private val documentTemplateVersionUuids: List<String>,
    private val documents: RepositoryDocuments,
    private val officeBid: String,
) {
    /**
     * distinct() makes [a, b, a] launch only two jobs, and joinAll suspends until every launched
     * job completes.
     */
    suspend operator fun invoke(scope: CoroutineScope) = documentTemplateVersionUuids.distinct().map { uuid ->
        scope.launch { documents.fetchAndSaveDocumentTemplateIfDoesNotExist(uuid, officeBid) }
    }.joinAll()
}
