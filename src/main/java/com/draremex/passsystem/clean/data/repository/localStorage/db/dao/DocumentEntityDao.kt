/*
 * Room access to the document table, mostly filtered by the owner and ownerBid pair that ties a
 * document to its owner. Two count queries join document_template on templateVersionUuid. They
 * count an owner's documents made from templates with the given bids. The other methods read rows,
 * delete them, or patch single columns, and insertLiteDocument adds a row only when it clashes
 * with no existing one.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.draremex.passforcare.domain.entities.EntityDocument as DocumentEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao

@Dao
abstract class DocumentEntityDao : BaseDao<DocumentEntity>() {

    /**
     * If several rows match, LIMIT 1 returns one of them; the result is null when none match.
     */
    @Query("SELECT * FROM document WHERE (owner =:owner AND ownerBid =:ownerBid AND bid = :bid) LIMIT 1")
    abstract suspend fun getDocumentByOwnerAndDocBid(bid: String, owner: String, ownerBid: String): DocumentEntity?

    @Query("SELECT * FROM document WHERE owner =:owner AND ownerBid =:ownerBid")
    abstract suspend fun getDocumentsByOwnerBid(owner: String, ownerBid: String): List<DocumentEntity>?

    @Query("DELETE from document WHERE (bid IN (:bids) and owner =:owner and ownerBid =:ownerBid)")
    abstract suspend fun deleteDocumentsForOwnerByBids(owner: String, ownerBid: String, bids: List<String>)

    @Query("SELECT * FROM document WHERE (templateVersionUuid =:templateUuid AND ownerBid =:ownerBid AND owner =:owner)")
    abstract suspend fun getDocumentsTemplateUuidAndByOwnerBid(templateUuid: String, owner: String, ownerBid: String): List<DocumentEntity>

    /**
     * The join also requires the template's owner to equal the document's owner, and each document
     * counts once for every template row it matches.
     */
    @Query("SELECT COUNT( * ) AS c FROM document d INNER JOIN document_template t ON d.templateVersionUuid = t.Uuid WHERE d.owner =:owner AND d.ownerBid =:ownerBid AND t.owner =:owner AND t.bid IN (:bids)")
    abstract fun getInstancesForTemplatesWithBids(bids: List<String>, owner: String, ownerBid: String): Int

    @Query("SELECT COUNT( * ) AS c FROM document d INNER JOIN document_template t ON d.templateVersionUuid = t.Uuid WHERE d.owner =:owner AND d.ownerBid =:ownerBid AND t.owner =:owner AND t.bid = :templateBid")
    abstract fun getInstancesForTemplatesWithBusinessIdCount(templateBid: String, owner: String, ownerBid: String): Int

    /**
     * Changes every document created from that template version, not just one document.
     */
    @Query("UPDATE document SET templateType = :templateType WHERE templateVersionUuid = :templateVersionUuid")
    abstract suspend fun updateTemplateType(templateVersionUuid: String, templateType: String)

    @Query("select * from document")
    abstract fun getDocuments(): List<DocumentEntity?>?

    @Query("UPDATE document SET data =:data WHERE uuid =:uuid")
    abstract suspend fun upsertData(data: String, uuid: String)

    @Query("UPDATE document SET displayName =:displayName WHERE uuid =:uuid")
    abstract fun updateDisplayName(uuid: String, displayName: String)

    @Query("SELECT * FROM document WHERE uuid =:uuid")
    abstract suspend fun getDocumentByUuid(uuid: String): DocumentEntity

    /**
     * IGNORE turns a conflicting insert into a no-op and leaves the existing row intact.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertLiteDocument(documentEntity: DocumentEntity)

}
