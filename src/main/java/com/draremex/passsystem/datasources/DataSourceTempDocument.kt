/*
 * Wraps a document data source, converting each record it returns into a DocumentEntity and
 * translating any OwnerType argument into the data source's owner type before querying. Every
 * method suspends and only forwards its arguments, so ordering and filtering come from the
 * underlying source. List results are mapped element by element, and single lookups return null
 * when the source finds nothing.
 */
package com.draremex.passsystem.datasources

import app.data.DbDocument

import com.draremex.passforcare.data.datasources.DocumentDataSource
import com.draremex.passsystem.clean.data.entity.document.DocumentEntity
import com.draremex.passsystem.clean.data.repository.toDocumentOwnerType
import com.draremex.passsystem.clean.domain.model.enums.OwnerType

class DataSourceTempDocument(private val dataSourceDatabaseDocument: DocumentDataSource) {
    suspend fun list(): List<DocumentEntity> {
        return dataSourceDatabaseDocument.list().map { it.toDocumentEntity() }
    }

    suspend fun listByOwnerAndOwnerBid(
        owner: OwnerType,
        ownerBid: String,
    ): List<DocumentEntity> {
        return dataSourceDatabaseDocument.listByOwnerAndOwnerBid(
            owner.toDocumentOwnerType(),
            ownerBid
        ).map {
            it.toDocumentEntity()
        }
    }

    suspend fun getByUuid(uuid: String): DocumentEntity? {
        // The safe call passes a missing record through as null rather than converting it.
        return dataSourceDatabaseDocument.getByUuid(uuid)?.toDocumentEntity()
    }

    suspend fun getByBidAndOwnerAndOwnerBid(
        bid: String,
        owner: OwnerType,
        ownerBid: String,
        isTemplate: Boolean,
    ): DocumentEntity? {
        // isTemplate is forwarded unchanged alongside the converted owner.
        return dataSourceDatabaseDocument.getByBidAndOwnerAndOwnerBid(
            bid,
            owner.toDocumentOwnerType(),
            ownerBid, isTemplate
        )?.toDocumentEntity()
    }

    suspend fun documentInstancesForTemplate(
        templateBid: String,
        owner: OwnerType,
        ownerBid: String,
    ): List<DocumentEntity> {
        // An empty result from the source maps to an empty list.
        return dataSourceDatabaseDocument.documentInstancesForTemplate(
            templateBid,
            owner.toDocumentOwnerType(),
            ownerBid,
        ).map {
            it.toDocumentEntity()
        }
    }
}
