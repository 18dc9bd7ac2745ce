/*
 * Room data-access interface for the document_template table, queried by uuid, bid, category,
 * status, owner and writable flag. Most reads return whole templates. The sync-info queries
 * project uuid, bid, version, writable and position into EntityDocumentTemplateSyncInfo.
 * OBSERVATION is treated as a separate category: paired methods return either the observations for
 * a bid or everything else. Inserts replace on conflict, and the narrow updates change only json,
 * position or writable for the given uuids.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.data.models.DocumentTemplateCategory
import com.draremex.passforcare.data.models.DocumentTypeStatus
import com.draremex.passforcare.domain.entities.EntityDocumentTemplateSyncInfo
import app.data.DbDocumentTemplate as DocumentTemplate

@Dao
interface DocumentTemplateDao {

    /**
     * Every row with that uuid is deleted. If no row matches, nothing changes.
     */
    @Query("delete FROM document_template WHERE uuid = :uuid")
    suspend fun deleteByUuid(uuid: String)

    @Query("SELECT * FROM document_template WHERE bid= :bid AND category = 'OBSERVATION'")
    suspend fun getObservationsByBid(bid: String): List<DocumentTemplate>

    @Query("SELECT * FROM document_template WHERE uuid=:uuid")
    suspend fun getByUuid(uuid: String): DocumentTemplate?

    @Query("SELECT * FROM document_template WHERE uuid IN (:uuids)")
    suspend fun getByUuids(uuids: List<String>): List<DocumentTemplate>

    @Query("SELECT * FROM document_template WHERE bid IN (:bids)")
    suspend fun getByBids(bids: List<String>): List<DocumentTemplate>

    /**
     * An empty uuid list matches no row, so nothing is updated.
     */
    @Query("UPDATE document_template SET writable=:writable WHERE uuid  in (:uuids)")
    suspend fun updateWritableByUuids(uuids: List<String>, writable: Boolean)

    @Query("SELECT * FROM document_template")
    suspend fun list(): List<DocumentTemplate>

    @Query("delete FROM document_template")
    suspend fun deleteAll()

    /**
     * REPLACE deletes the conflicting row and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(template: DocumentTemplate)

    @Update()
    suspend fun update(newTemplate: DocumentTemplate)

    @Delete
    suspend fun delete(oldTemplate: DocumentTemplate)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(documentTemplates: List<DocumentTemplate>)

    @Query("UPDATE document_template SET json=:json WHERE uuid =:uuid")
    suspend fun updateJsonByUuid(uuid: String, json: String)

    @Query("UPDATE document_template SET position=:position WHERE uuid =:uuid")
    suspend fun updatePositionByUuid(uuid: String, position: Int)

    /**
     * NOT binds more loosely than =, so this reads as NOT (category = 'OBSERVATION'). Rows with a
     * NULL category are excluded as well.
     */
    @Query("SELECT * FROM document_template WHERE bid= :bid and not category = 'OBSERVATION' and writable = 1")
    suspend fun getWritableNonObservationsByBid(bid: String): List<DocumentTemplate>

    /**
     * One bid is returned per matching row, so a bid with several writable rows appears more than
     * once.
     */
    @Query("SELECT bid FROM document_template WHERE (NOT category ='OBSERVATION') AND writable = 1")
    suspend fun getWritableNonObservationBids(): List<String>

    /**
     * Returns the total number of rows, or 0 for an empty table.
     */
    @Query("SELECT count(*) FROM document_template")
    suspend fun count2(): Int

    /**
     * Sorting uses displayName as stored, so letter case affects the order.
     * getWritableIncidentsByOwner instead sorts on LOWER(displayName).
     */
    @Query("SELECT * FROM document_template WHERE status = :status AND category = :category ORDER BY displayName ASC")
    suspend fun getByStatusAndCategory(status: DocumentTypeStatus, category: DocumentTemplateCategory): List<DocumentTemplate>

    @Query("SELECT * FROM document_template WHERE status = :status AND owner = :owner ORDER BY displayName ASC")
    suspend fun getByStatusAndOwner(status: DocumentTypeStatus, owner: DocumentOwnerType): List<DocumentTemplate>

    @Query("SELECT * FROM document_template WHERE owner = :owner AND category = 'INCIDENT' AND writable = 1 ORDER BY LOWER(displayName) ASC")
    suspend fun getWritableIncidentsByOwner(owner: DocumentOwnerType): List<DocumentTemplate>

    @Query("SELECT * FROM document_template WHERE bid=:bid and category = 'OBSERVATION' and writable =1")
    suspend fun getWritableObservationsByBid(bid: String): List<DocumentTemplate>

    @Query("SELECT bid FROM document_template WHERE category ='OBSERVATION' AND writable = 1")
    suspend fun getWritableObservationBids(): List<String>

    /**
     * Returns null both when no row has the uuid and when that row's etag is NULL.
     */
    @Query("SELECT etag FROM document_template WHERE uuid =:uuid")
    suspend fun getEtagByUuid(uuid: String): String?

    @Query("SELECT uuid FROM document_template")
    suspend fun getAllUuids(): List<String>

    /**
     * The result is non-zero only when a row with this uuid is writable.
     */
    @Query("SELECT count(*) FROM document_template WHERE writable = 1 AND uuid = :uuid")
    suspend fun countWritableByUuid(uuid: String): Int

    /**
     * Counts documents whose templateVersionUuid points at a template with the given bid. Owner is
     * compared case-insensitively on both the document and the template, so 'customer' matches
     * 'CUSTOMER'.
     */
    @Query("SELECT count(*) FROM document_template t INNER JOIN document d on d.templateVersionUuid = t.uuid WHERE UPPER(d.owner) = UPPER(:owner) AND d.ownerBid = :ownerBid AND UPPER(t.owner) = UPPER(:owner) AND t.bid = :templateBid")
    suspend fun countOwnedDocumentsForTemplate(owner: String, ownerBid: String, templateBid: String): Int

    suspend fun replaceAllForOwner(
        owner: DocumentOwnerType,
        toKeepOrInsert: ArrayList<DocumentTemplate>,
        linked: List<DocumentTemplate>
    )
    /**
     * Room maps these five selected columns onto the fields of EntityDocumentTemplateSyncInfo by
     * name.
     */
    @Query("SELECT uuid, bid, version, writable, position FROM document_template")
    suspend fun getAllSyncInfo(): List<EntityDocumentTemplateSyncInfo>

    @Query("SELECT uuid, bid, version, writable, position FROM document_template WHERE uuid=:uuid")
    suspend fun getSyncInfoByUuid(uuid: String): EntityDocumentTemplateSyncInfo?

    @Query("SELECT * FROM document_template WHERE bid= :bid AND (NOT category = 'OBSERVATION')")
    suspend fun getNonObservationsByBid(bid: String): List<DocumentTemplate>

    @Query("SELECT uuid, bid, version, writable, position FROM document_template WHERE bid= :bid AND (NOT category = 'OBSERVATION')")
    suspend fun getNonObservationSyncInfoByBid(bid: String): List<EntityDocumentTemplateSyncInfo>

    @Query("SELECT * FROM document_template WHERE bid= :bid AND category = 'OBSERVATION'")
    suspend fun getObservationSyncInfoByBid(bid: String): List<EntityDocumentTemplateSyncInfo>

}
