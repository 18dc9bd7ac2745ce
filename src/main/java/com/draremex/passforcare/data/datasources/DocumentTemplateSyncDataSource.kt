package com.draremex.passforcare.data.datasources

import app.data.DbDocumentTemplate
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.domain.entities.EntityDocumentTemplateSyncInfo
import java.util.ArrayList

/**
 * Local store of document templates and their sync info, addressed by uuid, with parent uuids
 * grouping child templates.
 */
interface DocumentTemplateSyncDataSource {
    suspend fun insert(
        documentTemplateSyncData: DbDocumentTemplate
    )

    suspend fun insertAll(
        documentTemplateSyncData: ArrayList<DbDocumentTemplate>
    )

    suspend fun deleteAll()

    suspend fun getAll(): List<DbDocumentTemplate>

    suspend fun getAllIds(): List<String>

    suspend fun getAllUuids(): List<String>

    suspend fun getAllNames(): List<String>
    suspend fun getAllSyncInfo(): List<EntityDocumentTemplateSyncInfo>

    suspend fun updateJsonByUuid(uuid: String, jsonString: String)
    suspend fun getSyncInfo(uuid: String): EntityDocumentTemplateSyncInfo
    suspend fun getSyncInfoByParent(parentUuid: String): List<EntityDocumentTemplateSyncInfo>
    suspend fun countForOwner(ownerType: DocumentOwnerType): Int
    suspend fun getUuidsByParent(parentUuid: String): List<String>
    suspend fun updatePositionByUuid(uuid: String, position: Int)
    suspend fun hasUuid(uuid: String): Boolean
    suspend fun updateWritableByUuids(uuid: List<String>, writable: Boolean)
    /**
     * Counts by provider, sector and service rather than by a parent uuid.
     */
    suspend fun countByParent(provider: String, sector: String, service: String): Int
    suspend fun markDeleted(uuidList: List<String>)
    suspend fun deleteByUuids(uuidList: List<String>)
    suspend fun getPositionByUuid(uuid: String): Int
    suspend fun deleteByParent(parentUuid: String)
    suspend fun setDirty(uuid: String, dirty: Boolean)
    suspend fun count(): Int
    suspend fun getSyncInfoByOwner(owner:String): List<EntityDocumentTemplateSyncInfo>
    /**
     * Takes the templates and their sync info together for one owner type.
     */
    suspend fun replaceForOwner(ownerType: DocumentOwnerType, templates: ArrayList<DbDocumentTemplate>, syncInfo: List<EntityDocumentTemplateSyncInfo>)
    /**
     * Nullable, unlike the other single-row lookups here such as getSyncInfo and
     * getPositionByUuid.
     */
    suspend fun getName(id: String): String?
    suspend fun delete(id: String)
}
