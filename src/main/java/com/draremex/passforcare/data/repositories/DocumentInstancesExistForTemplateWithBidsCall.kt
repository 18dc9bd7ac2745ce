package com.draremex.passforcare.data.repositories

internal class DocumentInstancesExistForTemplateWithBidsCall(
    private val documents: RepositoryDocuments,
) {
    suspend operator fun invoke(): Boolean {
        // Resolves the owner type, then always fails with a NullPointerException.
        DocumentTemplateMapper.toDocumentOwnerType(null)
        throw NullPointerException()
    }
}
