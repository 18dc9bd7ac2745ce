/*
 * Wraps a DocumentDataSource and turns every record it returns into an EntityDocument.
 * Owner-filtered queries first convert the caller's OwnerType into DocumentOwnerType. Each method
 * makes one call on the wrapped source and maps its result, and the class keeps no state of its
 * own.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passsystem.clean.domain.model.enums.OwnerType

class DataSourceTempDocument(
    private val dataSourceDatabaseDocument : DocumentDataSource
) {
    /**
     * Returns the same wrapped instance, so callers can query the raw records without the
     * EntityDocument mapping.
     */
    val database: DocumentDataSource get() = dataSourceDatabaseDocument


    suspend fun documentInstancesForTemplate(
        templateBid: String,
        owner: OwnerType,
        ownerBid: String
    ): List<EntityDocument> {
        // The conversion happens before the query, so the query and its filter use the
        // DocumentOwnerType form.
        val ownerType: DocumentOwnerType = owner.toDocumentOwnerType()
        return dataSourceDatabaseDocument.getDocumentsTemplateUuidAndByOwnerBid(templateBid, ownerType, ownerBid)
            .map { it.toEntityDocument() }
    }

    suspend fun getByBidAndOwnerAndOwnerBid(
        bid: String,
        owner: OwnerType,
        ownerBid: String,
        value: Boolean
    ): EntityDocument? {
        val ownerType: DocumentOwnerType = owner.toDocumentOwnerType()
        // The value flag goes to the source unchanged, and a null result stays null instead of
        // being mapped.
        return dataSourceDatabaseDocument.getByBidAndOwnerAndOwnerBid(
            bid,
            ownerType,
            ownerBid,
            value
        )?.toEntityDocument()
    }


    suspend fun getByUuid(uuid: String): EntityDocument? {
        // An unknown uuid yields null; only a found record is converted.
        return dataSourceDatabaseDocument.getByUuid(uuid)?.toEntityDocument()

    }


    suspend fun listByOwnerAndOwnerBid(
        owner: OwnerType,
        ownerBid: String
    ): List<EntityDocument> {
        val ownerType: DocumentOwnerType = owner.toDocumentOwnerType()
        // An owner with no documents gives an empty list, not null.
        return dataSourceDatabaseDocument.listByOwnerAndOwnerBid( ownerType, ownerBid).map { it.toEntityDocument() }

    }


    suspend fun list(): List<EntityDocument> {
       return dataSourceDatabaseDocument.list().map { it.toEntityDocument() }
    }
}
