/*
 * Declares the Room queries for the document table, and Room generates the implementation. Most
 * lookups scope a document by owner type plus ownerBid and then by bid. uuid is used for
 * single-row reads and column updates. The two template counts join document_template on
 * templateVersionUuid and filter by the template's bid. All three insert methods use REPLACE, so a
 * new row that conflicts with an existing one overwrites it instead of failing.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.draremex.passforcare.data.models.DocumentOwnerType
import app.data.DbDocument
import app.data.DbDocumentSyncInfoData

@Dao
interface DocumentDao {

    /**
     * REPLACE removes a conflicting row before inserting, so insert, insertAll and insertOrReplace
     * handle conflicts the same way.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(document: DbDocument)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(documents: List<DbDocument>)

    @Update
    suspend fun update(document: DbDocument)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplace(document: DbDocument)

    /**
     * Deletes by primary key and does nothing if the row is absent.
     */
    @Delete
    suspend fun delete(document: DbDocument)

    @Query("select * from document")
    suspend fun getAll(): List<DbDocument>

    /**
     * Clears the table for every owner and ownerBid.
     */
    @Query("delete FROM document")
    suspend fun deleteAll()

    /**
     * Returns null when no document has this uuid.
     */
    @Query("SELECT * FROM document WHERE uuid =:uuid")
    suspend fun getByUuid(uuid: String): DbDocument?

    @Query("DELETE from document WHERE (bid IN (:bids) and owner =:owner and ownerBid =:ownerBid)")
    suspend fun deleteByBids(owner: DocumentOwnerType, ownerBid: String, bids: List<String>)

    /**
     * LIMIT 1 returns a single row even if several share this bid under the same owner, and it
     * returns null when none match.
     */
    @Query("SELECT * FROM document WHERE (owner =:owner AND ownerBid =:ownerBid AND bid = :bid) LIMIT 1")
    suspend fun findByBid(bid: String, owner: DocumentOwnerType, ownerBid: String): DbDocument?

    @Query("UPDATE document SET displayName =:displayName WHERE uuid =:uuid")
    suspend fun updateDisplayName(displayName: String, uuid: String)

    /**
     * Only rows matching both owner and ownerBid are returned, so the same bid under a different
     * owner is left out.
     */
    @Query("SELECT uuid FROM document WHERE (bid IN (:bids) and owner =:owner and ownerBid =:ownerBid)")
    suspend fun getUuidsByBids(owner: DocumentOwnerType, ownerBid: String, bids: List<String>): List<String>

    @Query("SELECT * FROM document WHERE owner = :owner AND ownerBid = :ownerBid")
    suspend fun getByOwner(owner: DocumentOwnerType, ownerBid: String): List<DbDocument>

    /**
     * Counts across every ownerBid of this owner type.
     */
    @Query("SELECT count(*) FROM document WHERE owner = :owner")
    suspend fun countByOwner(owner: DocumentOwnerType) : Int

    /**
     * Updates every document using this template version, whatever its owner.
     */
    @Query("UPDATE document SET templateType = :templateType WHERE templateVersionUuid = :templateVersionUuid")
    suspend fun updateTemplateType(templateType: String, templateVersionUuid: String)

    @Query("SELECT bid FROM document WHERE owner = :owner AND ownerBid = :ownerBid")
    suspend fun getBidsByOwner(owner: DocumentOwnerType, ownerBid: String): List<String>

    @Query("SELECT * FROM document WHERE (templateVersionUuid =:templateUuid AND ownerBid =:ownerBid AND owner =:owner)")
    suspend fun getByTemplateVersionUuid(templateUuid: String, owner: DocumentOwnerType, ownerBid: String): List<DbDocument>

    /**
     * Returns null when no row matches the bid for this owner.
     */
    @Query("SELECT uuid FROM document WHERE bid=:bid AND owner=:owner AND ownerBid =:ownerBid")
    suspend fun getUuidByBid(bid: String, owner: DocumentOwnerType, ownerBid: String): String?

    @Query("delete from document WHERE bid = :bid AND owner = :owner AND ownerBid = :ownerBid")
    suspend fun deleteByBid(bid: String, owner: DocumentOwnerType, ownerBid: String)

    /**
     * Overwrites the whole data column for the document with this uuid.
     */
    @Query("UPDATE document SET data =:data WHERE uuid =:uuid")
    suspend fun setData(data: String, uuid: String)

    /**
     * The owner value filters both the document and its template, so only templates of the same
     * owner type count.
     */
    @Query("SELECT COUNT( * ) AS c FROM document d INNER JOIN document_template t ON d.templateVersionUuid = t.Uuid WHERE d.owner =:owner AND d.ownerBid =:ownerBid AND t.owner =:owner AND t.bid = :templateBid")
    suspend fun countByOwnerAndTemplateBid(templateBid: String, owner: DocumentOwnerType, ownerBid: String): Int

    /**
     * Works like countByOwnerAndTemplateBid but accepts a list of template bids.
     */
    @Query("SELECT COUNT( * ) AS c FROM document d INNER JOIN document_template t ON d.templateVersionUuid = t.Uuid WHERE d.owner =:owner AND d.ownerBid =:ownerBid AND t.owner =:owner AND t.bid IN (:bids)")
    suspend fun countByTemplateBids(bids: List<String>, owner: DocumentOwnerType, ownerBid: String): Int

    @Query("SELECT uuid FROM document WHERE owner =:owner AND ownerBid =:ownerBid")
    suspend fun getUuidsByOwner(owner: DocumentOwnerType, ownerBid: String): List<String>

    /**
     * Reads only these five columns into DbDocumentSyncInfoData, whose fields must match the
     * selected column names for Room to map them.
     */
    @Query("SELECT bid, displayName, version, templateVersionUuid, prefetch FROM document WHERE owner = :owner AND ownerBid = :ownerBid")
    suspend fun getSummariesByOwner(owner: DocumentOwnerType, ownerBid: String): List<DbDocumentSyncInfoData>
}
