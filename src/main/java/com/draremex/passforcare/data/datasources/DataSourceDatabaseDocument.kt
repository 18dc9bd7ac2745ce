/*
 * Keeps document rows in the database while each document's payload is written to and read from
 * files in the DOCUMENTS subdirectory through DataSourceDocumentFileManager. On writes, the
 * payload goes to the file manager first, and the String it returns on success replaces the
 * document's data before the row is stored. On reads, the stored data value is passed to
 * loadDocumentDataFromEncryptedFile and the result is put back on the document. Deletes remove the
 * files, keyed by uuid, before the rows, because the uuids are looked up from rows that the
 * deletion removes.
 */
package com.draremex.passforcare.data.datasources

import arrow.core.Either
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.domain.repositories.SyncResult2
import app.data.DbDocument
import app.data.DbDocumentSyncInfoData

class DataSourceDatabaseDocument(
    private val passforcareDatabase: DaoProvider,
    private val dataSourceDocumentFileManager: DataSourceDocumentFileManager
) : DocumentDataSource {
    /**
     * Even if saving the file fails, the row is still written, with its data set to null.
     */
    override suspend fun insert(document: DbDocument) {
        val result = dataSourceDocumentFileManager.saveDocument(document.uuid, document.data, FileSubDirectory.DOCUMENTS)

        val processedData = when (result) {
            is Either.Right -> result.value
            is Either.Left -> null
        }

        passforcareDatabase.getDocumentDao().insertOrReplace(document.withData(processedData))
    }

    /**
     * Saves each file in order, then writes all rows in one DAO call; any failed save leaves only
     * that document's data null.
     */
    override suspend fun insertAll(documents: List<DbDocument>) {
        val processedDocuments = documents.map { document ->
            val result = dataSourceDocumentFileManager.saveDocument(document.uuid, document.data, FileSubDirectory.DOCUMENTS)

            val processedData = when (result) {
                is Either.Right -> result.value
                is Either.Left -> null
            }

            document.withData(processedData)
        }
        passforcareDatabase.getDocumentDao().insertAll(processedDocuments)
    }

    /**
     * Unlike insert, this writes nothing to the database when the file save fails and returns the
     * SyncResult2 from the file manager instead. On success it returns the String that was stored
     * as the row's data.
     */
    override suspend fun insertOrReplace(documentInfo: DbDocument): Either<SyncResult2, String> {
        val fileResult = dataSourceDocumentFileManager.saveDocument(documentInfo.uuid, documentInfo.data, FileSubDirectory.DOCUMENTS)

        return when (fileResult) {
            is Either.Right -> {
                val data = fileResult.value
                val document = documentInfo.withData(data)
                passforcareDatabase.getDocumentDao().insertOrReplace(document)
                Either.Right(data)
            }
            is Either.Left -> {
                Either.Left(fileResult.value)
            }
        }

    }

    /**
     * Clears the PRIVATE DOCUMENTS directory before it empties the table.
     */
    override suspend fun deleteAll() {
        dataSourceDocumentFileManager.clearFiles(FileStorageType.PRIVATE, FileSubDirectory.DOCUMENTS)
        passforcareDatabase.getDocumentDao().deleteAll()
    }

    /**
     * A missing row gives null and no file is read.
     */
    override suspend fun getByUuid(uuid: String): DbDocument? {
        return passforcareDatabase.getDocumentDao().getByUuid(uuid)?.let {
            val info = dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(it.data)
            it.withData(info)
        }
    }

    override suspend fun list(): List<DbDocument> {
        return passforcareDatabase.getDocumentDao().getAll().map { document ->
            val info = dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(document.data)
            document.withData(info)
        }
    }

    /**
     * A failed file save returns without touching the row, so the earlier data value stays.
     */
    override suspend fun upsertData(uuid: String, data: String) {

        val result = dataSourceDocumentFileManager.saveDocument(uuid, data, FileSubDirectory.DOCUMENTS)

        val processedData = when (result) {
            is Either.Right -> result.value
            is Either.Left -> null
        }

        if (processedData == null) return

        passforcareDatabase.getDocumentDao().setData(processedData, uuid)
    }

    override suspend fun uuidsByOwnerAndOwnerBid(ownerType: DocumentOwnerType, ownerBid: String): List<String> {
       return passforcareDatabase.getDocumentDao().getUuidsByOwner(
           owner = ownerType,
           ownerBid = ownerBid
       )
    }

    override suspend fun bidsByOwnerAndOwnerBid(ownerType: DocumentOwnerType, ownerBid: String): List<String> {
        return passforcareDatabase.getDocumentDao().getBidsByOwner(ownerType, ownerBid)
    }

    override suspend fun updateDisplayName(uuid: String, displayName: String) {
        passforcareDatabase.getDocumentDao().updateDisplayName(displayName, uuid)
    }

    override suspend fun updateTemplateType(uuid: String, templateType: String) {
        passforcareDatabase.getDocumentDao().updateTemplateType(templateType, uuid)
    }

    override suspend fun countByBids(templateBids: List<String>, ownerType: DocumentOwnerType, ownerBid: String) =
        passforcareDatabase.getDocumentDao().countByTemplateBids(templateBids, ownerType, ownerBid)

    override suspend fun syncInfoDataByOwnerAndOwnerBid(
        ownerType: DocumentOwnerType,
        ownerBid: String
    ): List<DbDocumentSyncInfoData> {
        return passforcareDatabase.getDocumentDao().getSummariesByOwner(
            owner = ownerType,
            ownerBid = ownerBid
        )
    }

    override suspend fun countByOwner(ownerType: DocumentOwnerType): Int {
        return passforcareDatabase.getDocumentDao().countByOwner(ownerType)
    }

    override suspend fun countByBusinessId(templateBid: String, ownerType: DocumentOwnerType, ownerBid: String) =
        passforcareDatabase.getDocumentDao().countByOwnerAndTemplateBid(templateBid, ownerType, ownerBid)

    /**
     * The same list is passed both to getUuidsByBids and to deleteByBids. That way the files
     * deleted match the rows the DAO selects for it.
     */
    override suspend fun deleteByOwnerAndBids(
        ownerType: DocumentOwnerType,
        ownerBid: String,
        bidsForKeep: List<String>
    ) {

        // The uuids must be read before deleteByBids, since they come from the rows it removes.
        val uuidsForDelete = passforcareDatabase.getDocumentDao().getUuidsByBids(ownerType, ownerBid, bidsForKeep)

        uuidsForDelete.forEach {
            dataSourceDocumentFileManager.deleteFile(FileStorageType.PRIVATE, FileSubDirectory.DOCUMENTS, it)
        }

        passforcareDatabase.getDocumentDao().deleteByBids(ownerType, ownerBid, bidsForKeep)
    }

    /**
     * Existing bids for the owner that are not among the incoming documents are passed on for
     * deletion. For example, existing {a, b, c} and incoming {b, c, d} pass [a]. Incoming
     * documents with a null bid add nothing to the set.
     */
    override suspend fun insertAllForOwner(documents: List<DbDocument>, ownerType: DocumentOwnerType, ownerBid: String) {
        val bids = documents.mapNotNull { it.bid }.toSet()
        deleteByOwnerAndBids(ownerType, ownerBid, bidsByOwnerAndOwnerBid(ownerType, ownerBid).filter { it !in bids })
        // Rows go through insertAll, so a failed file save leaves that document's data null rather
        // than stopping the batch.
        insertAll(documents)
    }

    override suspend fun deleteById(uuid: String) {
        // The file is deleted even when no row exists for the uuid.
        dataSourceDocumentFileManager.deleteFile(FileStorageType.PRIVATE, FileSubDirectory.DOCUMENTS, uuid)
        // The row is fetched before it is deleted; an unknown uuid makes this a no-op.
        passforcareDatabase.getDocumentDao().getByUuid(uuid)?.let { passforcareDatabase.getDocumentDao().delete(it) }
    }

    override suspend fun deleteByBidAndOwnerAndOwnerBid(
        bid: String,
        ownerType: DocumentOwnerType,
        ownerBid: String
    ) {

        // When no row matches, there is no uuid and no file is deleted, yet deleteByBid still
        // runs.
        val uuid = passforcareDatabase.getDocumentDao().getUuidByBid(bid, ownerType, ownerBid)

        if (uuid != null) {
            dataSourceDocumentFileManager.deleteFile(FileStorageType.PRIVATE, FileSubDirectory.DOCUMENTS, uuid)
        }

        passforcareDatabase.getDocumentDao().deleteByBid(bid, ownerType, ownerBid)
    }

    /**
     * Each row's data is passed through the file loader one by one, so the file reads grow with
     * the number of rows.
     */
    override suspend fun listByOwnerAndOwnerBid(ownerType: DocumentOwnerType, ownerBid: String): List<DbDocument> {
        return passforcareDatabase.getDocumentDao().getByOwner(ownerType, ownerBid).map { document ->
            val info = dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(document.data)
            document.withData(info)
        }
    }

    override suspend fun getDocumentsTemplateUuidAndByOwnerBid(
        templateVersionUuid: String,
        ownerType: DocumentOwnerType,
        ownerBid: String
    ): List<DbDocument> {
        // Filters by template version uuid as well as owner, then resolves each row's data the
        // same way as list.
        return passforcareDatabase.getDocumentDao().getByTemplateVersionUuid(templateVersionUuid, ownerType, ownerBid).map { document ->
            val info = dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(document.data)
            document.withData(info)
        }
    }

    override suspend fun getByBidAndOwnerAndOwnerBid(
        bid: String,
        ownerType: DocumentOwnerType,
        ownerBid: String,
        skipData: Boolean
    ): DbDocument? {
       val document = passforcareDatabase.getDocumentDao().findByBid(bid = bid, owner = ownerType, ownerBid = ownerBid)
        // With skipData, the row comes back as stored, so data holds the value written at save
        // time rather than the loaded payload.
        return if (skipData) document else {
            document?.let {
                val info = dataSourceDocumentFileManager.loadDocumentDataFromEncryptedFile(document.data)
                it.withData(info)
            }
        }
    }
}
