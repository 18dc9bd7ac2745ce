package com.draremex.passforcare.data.datasources

import app.data.DbDocumentTemplate
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.data.models.DocumentTemplateCategory
import com.draremex.passforcare.data.models.DocumentTypeStatus
import com.draremex.passforcare.domain.entities.EntityDocumentTemplateSyncInfo

/**
 * Local store of document templates and their sync info, addressed by uuid or by template bid.
 */
interface DocumentTemplateSyncDataSource {
    suspend fun insert(
        documentTemplateSyncData: DbDocumentTemplate
    )

    suspend fun insertAll(
        documentTemplateSyncData: List<DbDocumentTemplate>
    )

    suspend fun deleteAll()

    suspend fun getAll(): List<DbDocumentTemplate>

    /**
     * Bids of the writable observation templates.
     */
    suspend fun getAllIds(): List<String>

    suspend fun getAllUuids(): List<String>

    /**
     * Bids of the writable non-observation templates.
     */
    suspend fun getAllNames(): List<String>
    suspend fun getAllSyncInfo(): List<EntityDocumentTemplateSyncInfo>

    suspend fun updateJsonByUuid(uuid: String, jsonString: String)
    suspend fun getSyncInfo(uuid: String): EntityDocumentTemplateSyncInfo?
    suspend fun getSyncInfoByParent(parentUuid: String): List<EntityDocumentTemplateSyncInfo>
    /**
     * The writable incident templates of the owner type.
     */
    suspend fun countForOwner(ownerType: DocumentOwnerType): List<DbDocumentTemplate>
    /**
     * The observation templates with this bid.
     */
    suspend fun getUuidsByParent(parentUuid: String): List<DbDocumentTemplate>
    suspend fun updatePositionByUuid(uuid: String, position: Int)
    suspend fun hasUuid(uuid: String): Boolean
    suspend fun updateWritableByUuids(uuid: List<String>, writable: Boolean)
    /**
     * Counts the owner's documents made from templates with this bid.
     */
    suspend fun countByParent(owner: String, ownerBid: String, templateBid: String): Int
    /**
     * The templates with these uuids.
     */
    suspend fun markDeleted(uuidList: List<String>): List<DbDocumentTemplate>
    /**
     * The templates with these bids.
     */
    suspend fun deleteByUuids(uuidList: List<String>): List<DbDocumentTemplate>
    /**
     * The writable observation templates with this bid.
     */
    suspend fun getPositionByUuid(uuid: String): List<DbDocumentTemplate>
    /**
     * The non-observation templates with this bid.
     */
    suspend fun deleteByParent(parentUuid: String): List<DbDocumentTemplate>
    /**
     * The template with this uuid; with dirty = true its json is left as the stored file reference.
     */
    suspend fun setDirty(uuid: String, dirty: Boolean): DbDocumentTemplate?
    suspend fun count(): Int
    suspend fun getSyncInfoByOwner(owner:String): List<EntityDocumentTemplateSyncInfo>
    /**
     * The owner type's templates with one of the statuses and one of the categories.
     */
    suspend fun replaceForOwner(ownerType: DocumentOwnerType, statuses: ArrayList<DocumentTypeStatus>, categories: List<DocumentTemplateCategory>): List<DbDocumentTemplate>
    /**
     * Returns the row's etag.
     */
    suspend fun getName(id: String): String?
    suspend fun delete(id: String)
}
