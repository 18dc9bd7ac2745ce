/*
 * Declares the local store for DocumentTemplateEntity records, found by UUID, by bid or by lists
 * of either, and filtered by writability, owner type, role and TemplateCategory. It answers
 * whether documents already use a template. It keeps sync info and ETags both for single templates
 * and for the whole list. It updates stored JSON, writable flags and positions by UUID.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.EntityDocumentTemplateSyncInfo
import com.draremex.passforcare.domain.usecases.document.SendIncidentAnalyticsUseCase
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.model.enums.UserRole

interface LocalDocumentTemplateRepositoryInterface {
    suspend fun insert(documentTemplate: DocumentTemplateEntity)
    suspend fun insertDocumentTemplates(documentTemplates: List<DocumentTemplateEntity>)
    /**
     * Both the list and its elements are nullable, so callers must null-check each level.
     */
    suspend fun getAll(): List<DocumentTemplateEntity?>?

    suspend fun getByUuid(uuid: String): DocumentTemplateEntity?

    suspend fun documentInstancesExistsForTemplateWithBusinessId(
        bid: String,
        owner: OwnerType,
        ownerBid: String
    ): Boolean

    suspend fun updateJsonByUuid(uuid: String, json: String)
    /**
     * Applies one writable value to every UUID in the list.
     */
    suspend fun updateWritableByUuids(uuids: List<String>, writable: Boolean)
    /**
     * List-of-bids form of the existence check above.
     */
    suspend fun documentInstancesExistsForTemplateWithBids(
        bids: List<String>,
        owner: OwnerType,
        ownerBid: String
    ): Boolean

    /**
     * The next lookup has an isMigrating flag that defaults to false.
     */
    suspend fun getDocumentTemplateUuidByUuid(uuid: String): String?
    suspend fun getDocumentTemplateByUuid(uuid: String, isMigrating: Boolean = false): DocumentTemplateEntity?
    suspend fun getRequiredDataByUuid(uuid: String): SendIncidentAnalyticsUseCase.RequiredData?
    suspend fun getObservationTemplatesByBid(bid: String): List<DocumentTemplateEntity>
    /**
     * The role here is a plain String, while getAllForRoleWithOwnerType takes a UserRole.
     */
    suspend fun getWritableTemplates(
        owner: OwnerType,
        ownerBid: String,
        role: String
    ): List<DocumentTemplateEntity>

    /**
     * Takes only an owner type, with no owner bid or role.
     */
    suspend fun getWritableIncidentTemplates(owner: OwnerType): List<DocumentTemplateEntity>
    suspend fun getDocumentTemplateSyncInfoDataByBid(bid: String): List<EntityDocumentTemplateSyncInfo>
    suspend fun getObservationSyncInfoDataByBid(bid: String): List<EntityDocumentTemplateSyncInfo>
    suspend fun getDocumentTemplateSyncInfoDataByUuid(uuid: String): EntityDocumentTemplateSyncInfo?
    suspend fun getDocumentTemplateEtagByUuid(uuid: String): String?
    suspend fun documentsUsingTemplateCount(owner: OwnerType, ownerBid: String, templateBid: String): Int
    /**
     * Unlike getAll, the list and its elements are non-null.
     */
    suspend fun getDocumentTemplatesByBids(bids: List<String>): List<DocumentTemplateEntity>
    suspend fun getDocumentTemplatesByBid(bid: String): List<DocumentTemplateEntity>
    suspend fun getDocumentTemplatesByUuids(bids: List<String>): List<DocumentTemplateEntity>
    suspend fun getDocumentTemplatesListEtag(): String?

    suspend fun getWritableDocumentTemplateBids(): List<String>
    suspend fun getWritableObservationTemplateBids(): List<String>
    suspend fun getWritableObservationTemplateListByBid(bid: String): List<DocumentTemplateEntity>
    suspend fun getAllForRoleWithOwnerType(
        userRole: UserRole,
        ownerType: OwnerType,
        categoryFilter: TemplateCategory
    ): List<DocumentTemplateEntity>

    /**
     * Uses the same three filters as the method above but returns bids instead of entities.
     */
    suspend fun getAllBidsForRoleWithOwnerTypeAndCategory(
        userRole: UserRole,
        ownerType: OwnerType,
        categoryFilter: TemplateCategory
    ): List<String>

    /**
     * Returns one nullable entity, unlike the list form getWritableObservationTemplateListByBid.
     */
    suspend fun getWritableObservationTemplateByBid(bid: String): DocumentTemplateEntity?
    suspend fun getAllUuids(): List<String>
    suspend fun getAllSyncInfoData(): List<EntityDocumentTemplateSyncInfo>
    suspend fun updatePositionByUuid(uuid: String, position: Int)
    suspend fun setDocumentTemplatesListEtag(etag: String)
    /**
     * Returns a Boolean rather than the entity, so callers that only need presence avoid loading
     * the template.
     */
    suspend fun existsInByUuid(uuid: String): Boolean
}
