/*
 * Binds officeBid and documentTemplateVersionUuid, so invoking it fetches that template version
 * from the repository's backend and returns the response.
 */
package com.draremex.passforcare.data.repositories

internal class FetchAndSaveDocumentTemplateLambda(
    private val documents: RepositoryDocuments,
    private val officeBid: String,
    private val documentTemplateVersionUuid: String,
) {
    suspend operator fun invoke() = documents.backend.getDocumentTemplate(
        officeBid,
        documentTemplateVersionUuid,
    )
}
