package com.draremex.passforcare.data.datasources

import app.data.DbDocument
import app.data.DbDocumentSyncInfoData
import arrow.core.Either
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.domain.repositories.SyncResult2

/**
 * Local store of documents. Lookups and updates by owner always take both the owner type and the
 * owner bid, so a bid alone does not pick an owner.
 */
interface DocumentDataSource {
    suspend fun insert(document: DbDocument)
    suspend fun insertAll(documents: List<DbDocument>)
    /**
     * Reports a failed file save on the Left side of Either; no row is written then.
     */
    suspend fun insertOrReplace(document: DbDocument): Either<SyncResult2, String>
    suspend fun deleteAll()
    suspend fun getByUuid(uuid: String): DbDocument?
    suspend fun list(): List<DbDocument>
    suspend fun upsertData(uuid: String, data: String)
    suspend fun uuidsByOwnerAndOwnerBid(ownerType: DocumentOwnerType, ownerBid: String): List<String>
    suspend fun bidsByOwnerAndOwnerBid(ownerType: DocumentOwnerType, ownerBid: String): List<String>
    suspend fun updateDisplayName(uuid: String, displayName: String)
    suspend fun updateTemplateType(uuid: String, templateType: String)
    suspend fun countByBids(templateBids: List<String>, ownerType: DocumentOwnerType, ownerBid: String): Int
    suspend fun syncInfoDataByOwnerAndOwnerBid(ownerType: DocumentOwnerType, ownerBid: String): List<DbDocumentSyncInfoData>
    /**
     * Takes only the owner type, so the count spans every owner bid of that type.
     */
    suspend fun countByOwner(ownerType: DocumentOwnerType): Int
    suspend fun countByBusinessId(templateBid: String, ownerType: DocumentOwnerType, ownerBid: String): Int
    suspend fun deleteByOwnerAndBids(ownerType: DocumentOwnerType, ownerBid: String, bidsForKeep: List<String>)
    /**
     * Replaces the owner's documents with the given ones: the owner's other documents are deleted.
     */
    suspend fun insertAllForOwner(documents: List<DbDocument>, ownerType: DocumentOwnerType, ownerBid: String)
    suspend fun deleteById(uuid: String)
    suspend fun deleteByBidAndOwnerAndOwnerBid(bid: String, ownerType: DocumentOwnerType, ownerBid: String)
    suspend fun listByOwnerAndOwnerBid(ownerType: DocumentOwnerType, ownerBid: String): List<DbDocument>
    suspend fun getDocumentsTemplateUuidAndByOwnerBid(templateVersionUuid: String, ownerType: DocumentOwnerType, ownerBid: String): List<DbDocument>
    suspend fun getByBidAndOwnerAndOwnerBid(bid: String, ownerType: DocumentOwnerType, ownerBid: String, skipData: Boolean): DbDocument?
}
