/*
 * Saves each document from a full customer response into the local document store, all in one
 * insertAll call. Each domain document becomes a DocumentRecord, and its status and permission are
 * converted to the data-layer enums. The owner type and customerBid come from the constructor, so
 * every record in one call gets the same owner.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.models.DocumentCompletionStatus
import com.draremex.passforcare.domain.entities.CustomerFullResponse
import com.draremex.passforcare.domain.entities.Document
import com.draremex.passforcare.domain.entities.DocumentPermission
import mappers.DocumentOwnerTypeMapper
import records.DocumentRecord

class RepositoryCustomerProcessCustomerFullDocuments(
    private val customerFullResponse: CustomerFullResponse,
    private val repository: RepositoryCustomer,
    private val ownerType: String,
    private val customerBid: String
) {
    suspend operator fun invoke() {
        // The whole documents list is mapped before any write; an empty list gives an empty
        // insertAll.
        repository.dataSourceDatabaseDocument.insertAll(
            customerFullResponse.documents.map {
                DocumentRecord(
                    uuid = it.uuid,
                    bid = it.bid,
                    completionStatus = when (it.status) {
                        // This when is an expression with no else branch, so it must cover every
                        // Document.Status, and a new status needs a branch here before the code
                        // compiles.
                        Document.Status.INCOMPLETE -> DocumentCompletionStatus.INCOMPLETE
                        Document.Status.PARTIALLY_COMPLETE -> DocumentCompletionStatus.PARTIALLY_COMPLETE
                        Document.Status.COMPLETE -> DocumentCompletionStatus.COMPLETE
                    },
                    data = it.json,
                    displayName = it.displayName,
                    owner = DocumentOwnerTypeMapper.toDocumentOwnerType(ownerType),
                    ownerBid = customerBid,
                    // A document without a permission is treated as read-only
                    level = when (it.permission) {
                        null -> com.draremex.passforcare.data.models.DocumentPermission.READ
                        // The domain and data layers both have a type named DocumentPermission, so
                        // the data-layer type is written out in full.
                        DocumentPermission.READ -> com.draremex.passforcare.data.models.DocumentPermission.READ
                        DocumentPermission.WRITE -> com.draremex.passforcare.data.models.DocumentPermission.WRITE
                        DocumentPermission.NONE -> com.draremex.passforcare.data.models.DocumentPermission.NONE
                    },
                    prefetch = it.prefetch,
                    reviewDate = it.review,
                    templateType = it.templateVersionUuid,
                    version = it.version
                )
            }
        )
    }
}
