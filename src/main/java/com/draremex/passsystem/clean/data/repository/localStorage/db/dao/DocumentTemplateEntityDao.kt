/*
 * Room queries over document_template. Templates split by category into OBSERVATION templates and
 * all others. Many reads also require writable = 1, the flag that updateWritableByUuids sets in
 * bulk. Results come back as whole entities, as bare bid or uuid strings, or as
 * SendIncidentAnalyticsUseCase.RequiredData built from three columns.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.draremex.passsystem.clean.data.entity.documentTemplate.DocumentTemplateEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.usecase.analytics.SendIncidentAnalyticsUseCase

@Dao
abstract class DocumentTemplateEntityDao : BaseDao<DocumentTemplateEntity>() {

    /**
     * Filters on status and category. displayName sorts case-sensitively here, unlike
     * getIncidentTemplates, which sorts on LOWER(displayName).
     */
    @Query("SELECT * FROM document_template WHERE status =:status AND category =:category ORDER BY displayName ASC")
    abstract suspend fun getByRoleAndCategoryOrderByDisplayName(status: String, category: String): List<DocumentTemplateEntity>

    @Query("SELECT * FROM document_template WHERE status =:status AND owner =:owner ORDER BY displayName ASC")
    abstract suspend fun getByRoleAndOwnerOrderByDisplayName(status: String, owner: String): List<DocumentTemplateEntity>

    @Query("SELECT * FROM document_template WHERE uuid=:uuid")
    abstract suspend fun getDocumentTemplateByUuid(uuid: String?): DocumentTemplateEntity

    @Query("SELECT uuid FROM document_template WHERE uuid=:uuid")
    abstract suspend fun getDocumentTemplateUuidByUuid(uuid: String?): String

    /**
     * Returns the uuid of the writable template with that bid and owner, not the entity itself.
     */
    @Query("SELECT uuid FROM document_template WHERE (bid=:bid and  owner=:owner and writable = 1)")
    abstract suspend fun getDocumentTemplateByBidAndOwner(bid: String?, owner: OwnerType?): String

    /**
     * NOT category = 'OBSERVATION' also drops rows whose category is NULL, because the comparison
     * yields NULL.
     */
    @Query("SELECT * FROM document_template WHERE bid=:bid and not category = 'OBSERVATION' and writable = 1")
    abstract suspend fun getWritableDocumentTemplateListByBid(bid: String): List<DocumentTemplateEntity>

    /**
     * Mirrors the query above but keeps only writable OBSERVATION templates.
     */
    @Query("SELECT * FROM document_template WHERE bid=:bid and category = 'OBSERVATION' and writable =1")
    abstract suspend fun getWritableObservationTemplateListByBid(bid: String): List<DocumentTemplateEntity>

    /**
     * There is no DISTINCT, so a bid appears once for each matching row.
     */
    @Query("SELECT bid FROM document_template WHERE (NOT category ='OBSERVATION') AND writable = 1")
    abstract fun getWritableDocumentTemplateBids(): List<String?>?

    @Query("SELECT bid FROM document_template WHERE category ='OBSERVATION' AND writable = 1")
    abstract fun getWritableObservationTemplateBids(): List<String?>?

    @Query("SELECT * FROM document_template WHERE bid IN (:bids)")
    abstract fun getDocumentTemplatesByBids(bids: List<String>): List<DocumentTemplateEntity>

    /**
     * A null bid matches nothing and gives an empty list.
     */
    @Query("SELECT * FROM document_template WHERE bid=:bid AND category = 'OBSERVATION'")
    abstract suspend fun getObservationTemplatesByBid(bid: String?): List<DocumentTemplateEntity?>?

    @Query("SELECT * FROM document_template WHERE bid=:bid AND (NOT category ='OBSERVATION')")
    abstract suspend fun getDocumentTemplatesByBid(bid: String?): List<DocumentTemplateEntity?>?

    @Query("SELECT etag FROM document_template WHERE uuid =:uuid")
    abstract suspend fun getDocumentTemplateEtagByUuid(uuid: String?): String?

    @Query("UPDATE document_template SET writable=:writable WHERE uuid  in (:uuids)")
    abstract suspend fun updateWritableByUuids(uuids: List<String?>?, writable: Boolean)

    /**
     * Room fills RequiredData from the bid, category and subcategory columns by name.
     */
    @Query("SELECT bid, category, subcategory FROM document_template WHERE uuid=:uuid")
    abstract suspend fun getBidAndCategoryByUuid(uuid: String?): SendIncidentAnalyticsUseCase.RequiredData?

    @Query("SELECT * FROM document_template WHERE owner =:owner AND category = 'INCIDENT' AND writable = 1 ORDER BY LOWER(displayName) ASC")
    abstract fun getIncidentTemplates(owner: String?): List<DocumentTemplateEntity>?

    @RawQuery
    abstract suspend fun raw(query: SupportSQLiteQuery): List<DocumentTemplateEntity>

    /**
     * Reads every template regardless of status, category or writable.
     */
    @Query("SELECT * FROM document_template")
    abstract suspend fun getAll(): List<DocumentTemplateEntity?>?

    @Query("SELECT * FROM document_template WHERE uuid IN (:uuids)")
    abstract fun getDocumentTemplatesByUuids(uuids: List<String?>?): List<DocumentTemplateEntity?>?

}
