/*
 * Maps document templates between domain entities and enums and their stored data-layer rows and
 * enums, and answers template queries for the domain through the repository interface. Template
 * rows are read and written through DocumentTemplateSyncDataSource, counts of existing document
 * instances come from DataSourceTempDocument's database, and the template-list etag lives in
 * SyncEtagPreferences. Role-based lookups go through queryForRole or queryForCareWorker, which
 * take their status filter from viewableStatusesForRole. getWritableTemplates then trims that
 * result by template type, existing instances and the writable flag. The top-level extension
 * functions at the end do the enum and entity conversions that every read and write here depends
 * on.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passforcare.data.datasources.DataSourceTempDocument
import com.draremex.passforcare.data.datasources.DocumentTemplateSyncDataSource
import com.draremex.passforcare.data.datasources.toTempDocumentOwnerType
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.data.models.DocumentTemplateCategory
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.EntityDocumentTemplateSyncInfo
import com.draremex.passforcare.domain.usecases.document.SendIncidentAnalyticsUseCase
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.model.enums.DocumentTypeStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.model.enums.TemplateType
import com.draremex.passsystem.clean.domain.model.enums.UserRole
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import app.data.DbDocumentTemplate
import com.draremex.passforcare.data.models.DocumentTemplateType
import com.draremex.passforcare.data.models.DocumentTypeStatus as PassforcareDocumentTypeStatus

/**
 * Holds no state of its own beyond the injected sources, so every answer reflects whatever the
 * database and preferences hold at call time.
 */
class LocalDocumentTemplateRepository(
    private val dataSourceTempDocument: DataSourceTempDocument,
    private val dataSourceDatabaseDocumentTemplate: DocumentTemplateSyncDataSource,
    private val prefs: SyncEtagPreferences,
    private val logger: Logger,
) :
    LocalDocumentTemplateRepositoryInterface {
    companion object {
        /**
         * getDocumentTemplatesListEtag and setDocumentTemplatesListEtag both use this one key, so
         * changing it makes a previously stored etag unreachable.
         */
        const val KEY_TEMPLATES_LIST_ETAG =
            "LocalDocumentTemplateRepository.KEY_TEMPLATES_LIST_HEADER_ETAG"
    }

    /**
     * True only when the temp-document count for any of the given bids, under this owner type and
     * owner bid, is above zero. The owner type is converted with toTempDocumentOwnerType before
     * querying.
     */
    override suspend fun documentInstancesExistsForTemplateWithBids(
        bids: List<String>, ownerType: OwnerType, ownerBid: String
    ): Boolean {
        return dataSourceTempDocument.database.countByBids(
            bids, toTempDocumentOwnerType(ownerType), ownerBid
        ) > 0
    }

    /**
     * Same count-above-zero test as the bid-list variant, for a single business id;
     * getWritableTemplates calls this once per candidate template.
     */
    override suspend fun documentInstancesExistsForTemplateWithBusinessId(
        businessId: String, ownerType: OwnerType, ownerBid: String
    ): Boolean {
        return dataSourceTempDocument.database.countByBusinessId(
            businessId, toTempDocumentOwnerType(ownerType), ownerBid
        ) > 0
    }

    /**
     * The owner is passed as its enum constant name, for example "CUSTOMER", not as a converted
     * data-layer type.
     */
    override suspend fun documentsUsingTemplateCount(
        owner: OwnerType, ownerBid: String, templateBid: String
    ): Int {
        return dataSourceDatabaseDocumentTemplate.countByParent(
            owner.name, ownerBid, templateBid
        )
    }

    /**
     * Existence is judged only by whether a sync-info record comes back non-null for the uuid.
     */
    override suspend fun existsInByUuid(uuid: String): Boolean {
        return dataSourceDatabaseDocumentTemplate.getSyncInfo(uuid) != null
    }

    override suspend fun getAll(): List<DocumentTemplateEntity> {
        return dataSourceDatabaseDocumentTemplate.getAll().map { it.toDocumentTemplateEntity() }
    }

    /**
     * Runs the same role query as getAllForRoleWithOwnerType and keeps only each template's bid,
     * in query order.
     */
    override suspend fun getAllBidsForRoleWithOwnerTypeAndCategory(
        userRole: UserRole, ownerType: OwnerType, templateCategory: TemplateCategory
    ): List<String> {
        return queryForRole(userRole.name, templateCategory, ownerType).map { it.bid }
    }

    override suspend fun getAllForRoleWithOwnerType(
        userRole: UserRole, ownerType: OwnerType, templateCategory: TemplateCategory
    ): List<DocumentTemplateEntity> {
        // The role enum is passed by name, because queryForRole takes the role as a string.
        return queryForRole(userRole.name, templateCategory, ownerType)
    }

    override suspend fun getAllSyncInfoData(): List<EntityDocumentTemplateSyncInfo> {
        return dataSourceDatabaseDocumentTemplate.getAllSyncInfo()
    }

    override suspend fun getAllUuids(): List<String> {
        return dataSourceDatabaseDocumentTemplate.getAllUuids()
    }

    override suspend fun getByUuid(uuid: String): DocumentTemplateEntity? {
        return dataSourceDatabaseDocumentTemplate.setDirty(uuid, false)?.toDocumentTemplateEntity()
    }

    /**
     * The isMigrating flag is forwarded unchanged; getByUuid makes the same call with false.
     */
    override suspend fun getDocumentTemplateByUuid(
        uuid: String, isMigrating: Boolean
    ): DocumentTemplateEntity? {
        return dataSourceDatabaseDocumentTemplate.setDirty(uuid, isMigrating)?.toDocumentTemplateEntity()
    }

    override suspend fun getDocumentTemplateEtagByUuid(uuid: String): String? {
        return dataSourceDatabaseDocumentTemplate.getName(uuid)
    }

    override suspend fun getDocumentTemplateSyncInfoDataByBid(bid: String): List<EntityDocumentTemplateSyncInfo> {
        return dataSourceDatabaseDocumentTemplate.getSyncInfoByParent(bid)
    }

    override suspend fun getDocumentTemplateSyncInfoDataByUuid(uuid: String): EntityDocumentTemplateSyncInfo? {
        return dataSourceDatabaseDocumentTemplate.getSyncInfo(uuid)
    }

    /**
     * Returns the uuid carried in the sync-info record, or null when no record is found.
     */
    override suspend fun getDocumentTemplateUuidByUuid(uuid: String): String? {
        return dataSourceDatabaseDocumentTemplate.getSyncInfo(uuid)?.uuid
    }

    override suspend fun getDocumentTemplatesByBid(bid: String): List<DocumentTemplateEntity> {
        return dataSourceDatabaseDocumentTemplate.deleteByParent(bid).map { it.toDocumentTemplateEntity() }
    }

    override suspend fun getDocumentTemplatesByBids(bids: List<String>): List<DocumentTemplateEntity> {
        return dataSourceDatabaseDocumentTemplate.deleteByUuids(bids).map { it.toDocumentTemplateEntity() }
    }

    override suspend fun getDocumentTemplatesByUuids(uuids: List<String>): List<DocumentTemplateEntity> {
        return dataSourceDatabaseDocumentTemplate.markDeleted(uuids).map { it.toDocumentTemplateEntity() }
    }

    /**
     * Null when no etag has been stored yet under KEY_TEMPLATES_LIST_ETAG.
     */
    override suspend fun getDocumentTemplatesListEtag(): String? {
        return prefs.getString(KEY_TEMPLATES_LIST_ETAG)
    }

    override suspend fun getObservationSyncInfoDataByBid(bid: String): List<EntityDocumentTemplateSyncInfo> {
        return dataSourceDatabaseDocumentTemplate.getSyncInfoByOwner(bid)
    }

    override suspend fun getObservationTemplatesByBid(bid: String): List<DocumentTemplateEntity> {
        return dataSourceDatabaseDocumentTemplate.getUuidsByParent(bid)
            .map { it.toDocumentTemplateEntity() }
    }

    /**
     * Builds the analytics data from the converted entity's category, subcategory and bid. When
     * the lookup returns null, the let block is skipped and the result is null.
     */
    override suspend fun getRequiredDataByUuid(uuid: String): SendIncidentAnalyticsUseCase.RequiredData? {
        return dataSourceDatabaseDocumentTemplate.setDirty(uuid, false)?.toDocumentTemplateEntity()
            ?.let {
                SendIncidentAnalyticsUseCase.RequiredData(
                    it.category, it.subcategory, it.bid
                )
            }
    }

    override suspend fun getWritableDocumentTemplateBids(): List<String> {
        return dataSourceDatabaseDocumentTemplate.getAllNames()
    }


    override suspend fun getWritableIncidentTemplates(ownerType: OwnerType): List<DocumentTemplateEntity> {
        return dataSourceDatabaseDocumentTemplate.countForOwner(ownerType.toDocumentOwnerType())
            .map { it.toDocumentTemplateEntity() }
    }

    override suspend fun getWritableObservationTemplateBids(): List<String> {
        return dataSourceDatabaseDocumentTemplate.getAllIds()
    }

    /**
     * Picks the highest version among the writable observation templates sharing a bid. More than
     * one match is logged as an error but still resolved: versions 2 and 5 log size 2 and return
     * the version 5 template. An empty list returns null; on equal versions maxByOrNull keeps the
     * first.
     */
    override suspend fun getWritableObservationTemplateByBid(bid: String): DocumentTemplateEntity? {
        val all = getWritableObservationTemplateListByBid(bid)
        if (all.size > 1) {
            logger.e(
                this::class.java,
                "There was more writable observation templates for template: bid: $bid, size: ${all.size}"
            )
        }
        return all.maxByOrNull { it.version }
    }

    /**
     * Returns every converted row for the bid, so callers needing a single template should use
     * getWritableObservationTemplateByBid.
     */
    override suspend fun getWritableObservationTemplateListByBid(bid: String): List<DocumentTemplateEntity> {
        return dataSourceDatabaseDocumentTemplate.getPositionByUuid(bid)
            .map { it.toDocumentTemplateEntity() }
    }

    /**
     * userRole is a raw string here and reaches UserRole.fromString only inside
     * viewableStatusesForRole.
     */
    override suspend fun getWritableTemplates(
        ownerType: OwnerType, ownerBid: String, userRole: String
    ): List<DocumentTemplateEntity> {
        // Non-careworker owners are queried for the DOCUMENT category only. Careworkers get
        // DOCUMENT and INCIDENT through queryForCareWorker, where the ownerType argument is not
        // used for the query.
        val templates = if (ownerType != OwnerType.CAREWORKER) {
            queryForRole(userRole, TemplateCategory.DOCUMENT, ownerType)

        } else {
            queryForCareWorker(userRole)
        }
        // Single-instance templates are only offered while no document exists for them yet
        return templates.filter { t ->
            val isMult = t.type == TemplateType.MULTIPLE
            // One count query per template, run even for MULTIPLE templates whose result is then
            // ignored by the or below.
            val docExists = documentInstancesExistsForTemplateWithBusinessId(
                t.bid, ownerType, ownerBid
            )
            // Example: a SINGLE template with one existing document gives false or not-true and is
            // dropped, while a MULTIPLE template is kept either way.
            isMult || !docExists
        }.filter { it.writable }.sortedBy { it.displayName?.lowercase() }
    }

    /**
     * Converts through toDbDocumentTemplate, so the entity's data field is stored as the row's
     * json.
     */
    override suspend fun insert(documentTemplateEntity: DocumentTemplateEntity) {
        dataSourceDatabaseDocumentTemplate.insert(documentTemplateEntity.toDbDocumentTemplate())
    }

    /**
     * Overwrites any previously stored list etag under the same key.
     */
    override suspend fun setDocumentTemplatesListEtag(etag: String) {
        prefs.insert(KEY_TEMPLATES_LIST_ETAG, etag)
    }

    override suspend fun updateJsonByUuid(uuid: String, json: String) {
        dataSourceDatabaseDocumentTemplate.updateJsonByUuid(uuid, json)
    }

    override suspend fun updatePositionByUuid(uuid: String, position: Int) {
        dataSourceDatabaseDocumentTemplate.updatePositionByUuid(uuid, position)
    }

    override suspend fun updateWritableByUuids(uuids: List<String>, writable: Boolean) {
        dataSourceDatabaseDocumentTemplate.updateWritableByUuids(uuids, writable)
    }

    /**
     * Converts every entity before one insertAll call; an empty list passes an empty list through.
     */
    override suspend fun insertDocumentTemplates(templates: List<DocumentTemplateEntity>) {
        dataSourceDatabaseDocumentTemplate.insertAll(templates.map { it.toDbDocumentTemplate() })
    }


    /**
     * ACTIVE, ACTIVE_WRITEABLE and INACTIVE are always included, and ACTIVE_MANAGERS is added only
     * when the role parses to CARE_MANAGER. For example, "CARE_MANAGER" yields four statuses and
     * any other role three. DISABLED, DELETED and UNKNOWN are never included.
     */
    internal fun viewableStatusesForRole(role: String): List<DocumentTypeStatus> {
        val r = UserRole.fromString(role)
        return buildList {
            add(DocumentTypeStatus.ACTIVE)
            add(DocumentTypeStatus.ACTIVE_WRITEABLE)
            add(DocumentTypeStatus.INACTIVE)
            if (r == UserRole.CARE_MANAGER) add(DocumentTypeStatus.ACTIVE_MANAGERS)
        }
    }

    /**
     * ownerType defaults to CUSTOMER when omitted. The category filter is always a single-element
     * list.
     */
    internal suspend fun queryForRole(
        userRole: String, category: TemplateCategory, ownerType: OwnerType = OwnerType.CUSTOMER
    ): List<DocumentTemplateEntity> {
        val statuses = viewableStatusesForRole(userRole)

        val categories = listOf(
            category.toDocumentTemplateCategory()
        )
        // Statuses are converted to the data-layer enum and collected into an ArrayList, the form
        // passed to replaceForOwner here. Each returned row is then converted back to a domain
        // entity.
        return dataSourceDatabaseDocumentTemplate.replaceForOwner(
            ownerType.toDocumentOwnerType(),
            statuses.map { it.toDocumentTypeStatus() }.toCollection(ArrayList()),
            categories
        ).map { it -> it.toDocumentTemplateEntity() }
    }

    /**
     * Uses a fixed CAREWORKER owner and the DOCUMENT plus INCIDENT categories, with the same
     * role-based statuses as queryForRole.
     */
    internal suspend fun queryForCareWorker(userRole: String): List<DocumentTemplateEntity> {
        val statuses = viewableStatusesForRole(userRole)
        return dataSourceDatabaseDocumentTemplate.replaceForOwner(
            DocumentOwnerType.CAREWORKER,
            statuses.map { it.toDocumentTypeStatus() }.toCollection(ArrayList()),
            listOf(
                DocumentTemplateCategory.DOCUMENT, DocumentTemplateCategory.INCIDENT
            )
        ).map { it -> it.toDocumentTemplateEntity() }
    }
}

/**
 * Each when is exhaustive over an enum and used as an expression, so adding a constant to either
 * side stops compilation until it is mapped here.
 */
fun DocumentOwnerType.toOwnerType(): OwnerType {
    return when(this) {
        DocumentOwnerType.CAREWORKER -> OwnerType.CAREWORKER
        DocumentOwnerType.CUSTOMER -> OwnerType.CUSTOMER
    }
}

/**
 * Inverse of toOwnerType; the pair maps CAREWORKER and CUSTOMER one-to-one.
 */
fun OwnerType.toDocumentOwnerType(): DocumentOwnerType {
    return when(this) {
        OwnerType.CAREWORKER -> DocumentOwnerType.CAREWORKER
        OwnerType.CUSTOMER -> DocumentOwnerType.CUSTOMER
    }
}

/**
 * One-to-one category mapping; UNKNOWN maps to UNKNOWN rather than failing.
 */
fun DocumentTemplateCategory.toTemplateCategory(): TemplateCategory {
    return when(this) {
        DocumentTemplateCategory.DOCUMENT -> TemplateCategory.DOCUMENT
        DocumentTemplateCategory.ASSESSMENT -> TemplateCategory.ASSESSMENT
        DocumentTemplateCategory.PREADMISSION -> TemplateCategory.PREADMISSION
        DocumentTemplateCategory.OBSERVATION -> TemplateCategory.OBSERVATION
        DocumentTemplateCategory.INCIDENT -> TemplateCategory.INCIDENT
        DocumentTemplateCategory.UNKNOWN -> TemplateCategory.UNKNOWN
    }
}

/**
 * Inverse of toTemplateCategory, used to build the category filter in queryForRole and when
 * writing rows.
 */
fun TemplateCategory.toDocumentTemplateCategory(): DocumentTemplateCategory {
    return when(this) {
        TemplateCategory.DOCUMENT -> DocumentTemplateCategory.DOCUMENT
        TemplateCategory.ASSESSMENT -> DocumentTemplateCategory.ASSESSMENT
        TemplateCategory.PREADMISSION -> DocumentTemplateCategory.PREADMISSION
        TemplateCategory.OBSERVATION -> DocumentTemplateCategory.OBSERVATION
        TemplateCategory.INCIDENT -> DocumentTemplateCategory.INCIDENT
        TemplateCategory.UNKNOWN -> DocumentTemplateCategory.UNKNOWN
    }
}

/**
 * SINGLE, MULTIPLE and UNKNOWN map by name; getWritableTemplates tests the MULTIPLE result.
 */
fun DocumentTemplateType.toTemplateType(): TemplateType {
    return when(this) {
        DocumentTemplateType.SINGLE -> TemplateType.SINGLE
        DocumentTemplateType.MULTIPLE -> TemplateType.MULTIPLE
        DocumentTemplateType.UNKNOWN -> TemplateType.UNKNOWN
    }
}

/**
 * Inverse of toTemplateType, applied when an entity is written as a row.
 */
fun TemplateType.toDocumentTemplateType(): DocumentTemplateType {
    return when(this) {
        TemplateType.SINGLE -> DocumentTemplateType.SINGLE
        TemplateType.MULTIPLE -> DocumentTemplateType.MULTIPLE
        TemplateType.UNKNOWN -> DocumentTemplateType.UNKNOWN
    }
}

/**
 * Shares its name with the reverse conversion below; the receiver type decides which of the two
 * runs.
 */
fun DocumentTypeStatus.toDocumentTypeStatus(): PassforcareDocumentTypeStatus {
    return when(this) {
        DocumentTypeStatus.ACTIVE -> PassforcareDocumentTypeStatus.ACTIVE
        DocumentTypeStatus.ACTIVE_MANAGERS -> PassforcareDocumentTypeStatus.ACTIVE_MANAGERS
        DocumentTypeStatus.ACTIVE_WRITEABLE -> PassforcareDocumentTypeStatus.ACTIVE_WRITEABLE
        DocumentTypeStatus.INACTIVE -> PassforcareDocumentTypeStatus.INACTIVE
        DocumentTypeStatus.DISABLED -> PassforcareDocumentTypeStatus.DISABLED
        DocumentTypeStatus.DELETED -> PassforcareDocumentTypeStatus.DELETED
        DocumentTypeStatus.UNKNOWN -> PassforcareDocumentTypeStatus.UNKNOWN
    }
}

/**
 * Data-layer to domain status, used when rows are read back into entities.
 */
fun PassforcareDocumentTypeStatus.toDocumentTypeStatus(): DocumentTypeStatus {
    return when(this) {
        PassforcareDocumentTypeStatus.ACTIVE -> DocumentTypeStatus.ACTIVE
        PassforcareDocumentTypeStatus.ACTIVE_MANAGERS -> DocumentTypeStatus.ACTIVE_MANAGERS
        PassforcareDocumentTypeStatus.ACTIVE_WRITEABLE -> DocumentTypeStatus.ACTIVE_WRITEABLE
        PassforcareDocumentTypeStatus.INACTIVE -> DocumentTypeStatus.INACTIVE
        PassforcareDocumentTypeStatus.DISABLED -> DocumentTypeStatus.DISABLED
        PassforcareDocumentTypeStatus.DELETED -> DocumentTypeStatus.DELETED
        PassforcareDocumentTypeStatus.UNKNOWN -> DocumentTypeStatus.UNKNOWN
    }
}

/**
 * The entity's data becomes the row's json field, and the type, owner, category and status enums
 * are converted to their data-layer forms.
 */
fun DocumentTemplateEntity.toDbDocumentTemplate(): DbDocumentTemplate {
    return DbDocumentTemplate(
       uuid = uuid,
       bid = bid,
       displayName = displayName,
       documentTemplateType = type.toDocumentTemplateType(),
       version = version,
       reviewRequired = reviewRequired,
       assessment = assessment,
       writable = writable,
       lastSync = lastSync,
       owner = owner.toDocumentOwnerType(),
       category = category.toDocumentTemplateCategory(),
       subcategory = subcategory,
       status = status.toDocumentTypeStatus(),
       json = data,
       etag = etag,
       ordering = ordering,
       position = position
    )
}

/**
 * A null stored ordering becomes an empty list, so reading a row back never yields null ordering
 * even if it was stored as null.
 */
fun DbDocumentTemplate.toDocumentTemplateEntity(): DocumentTemplateEntity {
    return DocumentTemplateEntity(
        uuid = uuid,
        bid = bid,
        displayName = displayName,
        type = documentTemplateType.toTemplateType(),
        version = version,
        reviewRequired = reviewRequired,
        assessment = assessment,
        writable = writable,
        lastSync = lastSync,
        owner = owner.toOwnerType(),
        category = category.toTemplateCategory(),
        subcategory = subcategory,
        status = status.toDocumentTypeStatus(),
        data = json,
        etag = etag,
        ordering = ordering ?: listOf(),
        position = position
    )
}
