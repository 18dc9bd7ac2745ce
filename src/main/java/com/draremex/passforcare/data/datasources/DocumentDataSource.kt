package com.draremex.passforcare.data.datasources

import app.data.DbDocument
import app.data.DbDocumentSyncInfoData
import arrow.core.Either
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.domain.repositories.ServiceError
import java.util.ArrayList

/**
 * Local store of documents. Lookups and updates by owner always take both the owner type and the
 * owner name, so a name alone does not pick an owner.
 */
interface DocumentDataSource {
    suspend fun insert(document: DbDocument)
    suspend fun insertAll(documents: ArrayList<DbDocument>)
    suspend fun deleteAll()
    suspend fun getNamesByOwner(ownerType: DocumentOwnerType, ownerName: String): List<String>
    suspend fun getIdsByOwner(ownerType: DocumentOwnerType, ownerName: String): List<String>
    suspend fun getAll(): List<DbDocument>

    suspend fun updateStatus(documentId: String, ownerType: DocumentOwnerType, ownerName: String)

    suspend fun updateFlags(documentId: String, ownerType: DocumentOwnerType, ownerName: String, force: Boolean)

    suspend fun updateOwner(documentId: String, ownerType: DocumentOwnerType, ownerName: String)

 suspend fun updateTags(ownerType: DocumentOwnerType, ownerName: String, tag: List<String>)
    suspend fun getByOwner(ownerType: DocumentOwnerType, ownerName: String): List<DbDocumentSyncInfoData>
    suspend fun updateFileName(documentId: String, name: String)

    suspend fun insertAllForOwner(documents: List<DbDocument>, ownerType: DocumentOwnerType, ownerName: String)
    /**
     * Looks up by a whole DbDocument rather than an id, and reports a lookup failure on the Left
     * side of Either.
     */
    suspend fun findById(document: DbDocument): Either<ServiceError, String>
    /**
     * Takes only the owner type, so the count spans every owner name of that type.
     */
    suspend fun countByOwner(ownerType: DocumentOwnerType): Int

    suspend fun deleteById(documentId: String)
    suspend fun updateTemplateType(displayName: String, templateType: String)
    suspend fun updateDisplayName(displayName: String, templateType: String)
    suspend fun deleteByOwner(ownerType: DocumentOwnerType, ownerName: String)
    suspend fun updateSyncState(id: String, ownerType: DocumentOwnerType, ownerName: String)
}
