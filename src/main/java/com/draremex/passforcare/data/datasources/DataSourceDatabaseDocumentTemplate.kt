/*
 * Implements the template sync data source on top of a DAO and a file manager. Writes go through
 * saveDocument first, and reads replace each row's stored json value with the content loaded from
 * that file. A failed write becomes null: insert and insertAll store that null as the row's json,
 * while updateJsonByUuid skips the row update. Queries that return only ids, counts or sync info
 * use the DAO alone and never touch files. deleteAll clears the template files before it deletes
 * the rows.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.datasources.db.DocumentTemplateDao
import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.data.models.DocumentTemplateCategory
import com.draremex.passforcare.data.models.DocumentTypeStatus
import com.draremex.passforcare.domain.entities.EntityDocumentTemplateSyncInfo
import app.data.DbDocumentTemplate

/**
 * Keeps template rows in the DAO and each template's JSON in the DOCUMENT_TEMPLATES file
 * directory. The row's json column holds the value saveDocument returns, and readers pass it to
 * loadDocumentDataFromEncryptedFile to get the content back.
 */
class DataSourceDatabaseDocumentTemplate(val passforcareDatabase: DaoProvider, private val dataSourceDocumentFileManager: DataSourceDocumentFileManager) :
    DocumentTemplateSyncDataSource {

    /**
     * The DAO is fetched from the provider on every access rather than cached, so each call uses
     * whatever DAO the provider returns at that moment.
     */
    private val dao: DocumentTemplateDao get() = passforcareDatabase.getDocumentTemplateDao()

    override suspend fun delete(uuid: String) {
        dao.deleteByUuid(uuid)
    }

    /**
     * Passes through the DAO's etag lookup for the uuid, with its nullable result unchanged.
     */
    override suspend fun getName(uuid: String): String? = dao.getEtagByUuid(uuid)

    override suspend fun insert(entity: DbDocumentTemplate) {
        // A failed write stores the template without JSON
        val json = dataSourceDocumentFileManager.saveDocument(
            entity.uuid, entity.json, FileSubDirectory.DOCUMENT_TEMPLATES
        ).fold({ null }, { it })
        // saveDocument runs before the row is stored, so the row holds the write's result rather than
        // the JSON text.
        dao.insert(entity.withJson(json))
    }

    private suspend fun delete(entity: DbDocumentTemplate) = dao.delete(entity)

    override suspend fun insertAll(list: List<DbDocumentTemplate>) {
        // Each file is written in list order before the single batch insert. An item whose write
        // fails gets null json while the others keep their write results, so one failure does not
        // stop the batch.
        dao.insertAll(list.map {
            it.withJson(
                dataSourceDocumentFileManager.saveDocument(
                    it.uuid, it.json, FileSubDirectory.DOCUMENT_TEMPLATES
                ).fold({ null }, { json -> json })
            )
        })
    }

    private suspend fun update(entity: DbDocumentTemplate) {
        val json = dataSourceDocumentFileManager.saveDocument(
            entity.uuid, entity.json, FileSubDirectory.DOCUMENT_TEMPLATES
        ).fold({ null }, { it })
        dao.update(entity.withJson(json))
    }

    private suspend fun listByStatusAndCategory(status: DocumentTypeStatus, category: DocumentTemplateCategory): List<DbDocumentTemplate> =
        dao.getByStatusAndCategory(status, category).map { it.withJson(dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(it.json)) }

    /**
     * Each row's json holds the stored write result, so it is handed to the file manager to read
     * the template text back.
     */
    private suspend fun listByStatusAndOwner(status: DocumentTypeStatus, owner: DocumentOwnerType): List<DbDocumentTemplate> =
        dao.getByStatusAndOwner(status, owner).map { it.withJson(dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(it.json)) }

    private suspend fun listWritableDocumentsByBid(bid: String): List<DbDocumentTemplate> =
        dao.getWritableNonObservationsByBid(bid).map { it.withJson(dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(it.json)) }

    override suspend fun getAll(): List<DbDocumentTemplate> =
        dao.list().map { it.withJson(dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(it.json)) }

    override suspend fun count(): Int = dao.count2()
    /**
     * Writable templates are split by the observation flag: this line returns the observation bids
     * and the next line returns the non-observation bids.
     */
    override suspend fun getAllIds(): List<String> = dao.getWritableObservationBids()
    override suspend fun getAllNames(): List<String> = dao.getWritableNonObservationBids()
    override suspend fun getAllSyncInfo(): List<EntityDocumentTemplateSyncInfo> = dao.getAllSyncInfo()
    override suspend fun getSyncInfo(bid: String): EntityDocumentTemplateSyncInfo? = dao.getSyncInfoByUuid(bid)

    override suspend fun getSyncInfoByParent(parentUuid: String): List<EntityDocumentTemplateSyncInfo> =
        dao.getNonObservationSyncInfoByBid(parentUuid)

    override suspend fun countByParent(parentUuid: String, bid: String, key: String): Int =
        dao.countOwnedDocumentsForTemplate(parentUuid, bid, key)

    override suspend fun deleteByUuids(bids: List<String>): List<DbDocumentTemplate> =
        dao.getByBids(bids).map { it.withJson(dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(it.json)) }

    override suspend fun deleteByParent(bid: String): List<DbDocumentTemplate> =
        dao.getNonObservationsByBid(bid).map { it.withJson(dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(it.json)) }

    override suspend fun getSyncInfoByOwner(parentUuid: String): List<EntityDocumentTemplateSyncInfo> =
        dao.getObservationSyncInfoByBid(parentUuid)

    /**
     * Runs one owner query per status, in list order, and joins the results, then keeps the rows
     * whose category is in categories. For example, statuses [S1, S2] with categories [C] return
     * S1's C rows followed by S2's C rows. A status repeated in the list yields its rows twice,
     * and every row's file is loaded before the category filter drops any rows.
     */
    override suspend fun replaceForOwner(
        owner: DocumentOwnerType,
        statuses: ArrayList<DocumentTypeStatus>,
        categories: List<DocumentTemplateCategory>,
    ): List<DbDocumentTemplate> =
        statuses.flatMap { listByStatusAndOwner(it, owner) }.filter { it.category in categories }

    override suspend fun markDeleted(uuids: List<String>): List<DbDocumentTemplate> =
        dao.getByUuids(uuids).map { it.withJson(dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(it.json)) }

    override suspend fun getUuidsByParent(bid: String): List<DbDocumentTemplate> =
        dao.getObservationsByBid(bid).map { it.withJson(dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(it.json)) }

    /**
     * True when the DAO counts at least one writable row with this uuid.
     */
    suspend fun checkUuidIsWritable(uuid: String): Boolean = dao.countWritableByUuid(uuid) > 0

    /**
     * A uuid counts as present when a sync info row comes back for it.
     */
    override suspend fun hasUuid(uuid: String): Boolean = dao.getSyncInfoByUuid(uuid) != null

    /**
     * Returns null when no row exists. With deep set, the row is returned with json still holding
     * the stored write result; otherwise the file content is loaded into it.
     */
    override suspend fun setDirty(uuid: String, deep: Boolean): DbDocumentTemplate? {
        val dbEntity = dao.getByUuid(uuid) ?: return null
        return if (deep) dbEntity
        else {
            dbEntity.withJson(dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(dbEntity.json))
        }
    }

    override suspend fun countForOwner(owner: DocumentOwnerType): List<DbDocumentTemplate> =
        dao.getWritableIncidentsByOwner(owner).map { it.withJson(dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(it.json)) }

    override suspend fun deleteAll() {
        // Files are cleared before the rows are deleted, so if clearing throws, the DAO rows
        // remain.
        dataSourceDocumentFileManager.clearFiles(FileStorageType.PRIVATE, FileSubDirectory.DOCUMENT_TEMPLATES)
        dao.deleteAll()
    }

    override suspend fun getPositionByUuid(bid: String): List<DbDocumentTemplate> {
        // Returns the writable observation rows for the bid, each with its file content loaded in
        // place of the stored json value.
        return dao.getWritableObservationsByBid(bid)
            .map { it.withJson(dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(it.json)) }
    }

    override suspend fun updateJsonByUuid(bid: String, json: String) {
        // On a failed write this returns early and leaves the row's json as it was, unlike insert,
        // which stores null.
        val written = dataSourceDocumentFileManager.saveDocument(
            bid, json, FileSubDirectory.DOCUMENT_TEMPLATES
        ).fold({ null }, { it }) ?: return
        // The row receives the value saveDocument returned, keeping the same json format that the
        // read methods pass to the file manager.
        dao.updateJsonByUuid(bid, written)
    }

    override suspend fun updatePositionByUuid(uuid: String, newOrder: Int) {
        dao.updatePositionByUuid(uuid, newOrder)
    }

    override suspend fun updateWritableByUuids(uuids: List<String>, writable: Boolean) {
        dao.updateWritableByUuids(uuids, writable)
    }

    override suspend fun getAllUuids(): List<String> = dao.getAllUuids()
}
