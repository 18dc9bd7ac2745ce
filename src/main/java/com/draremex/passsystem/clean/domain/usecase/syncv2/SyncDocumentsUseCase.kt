/*
 * Reconciles one owner's document list from the server with the sync info stored locally. It works
 * out which documents to add, delete or re-sync, then brings the local store in line. run is the
 * entry point: it diffs bids, logs a summary and fetches new documents in parallel through
 * syncDocument. It then deletes stale documents and walks the shared bids one by one for version
 * or name changes. syncDocument writes a light entity first and downloads the full document only
 * when prefetch is set, pulling its template when the local copy differs. After the sync time is
 * stored, migrateDocumentsIfNeeded rewrites stored data and passes bids it could not process to
 * handleUnmigratedDocuments; any exception is returned as a failure.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import android.database.sqlite.SQLiteBlobTooBigException
import arrow.core.Either
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.repositories.CacheRepository
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.usecases.document.DocumentListResponse
import com.draremex.passforcare.domain.usecases.document.DocumentsForOwnerUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.mapper.syncv2.DocumentResponse2DocumentEntityMapper
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.document.DocumentParams
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import app.data.DbDocumentSyncInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

/**
 * Serves both the UseCase contract through run and DocumentsForOwnerUseCase through runRefactored,
 * which wraps run.
 */
class SyncDocumentsUseCase(
    private val localDocumentRepository: LocalDocumentRepositoryInterface,
    private val remoteDocumentRepository: DocumentRepository,
    private val localDocumentTemplateRepository: LocalDocumentTemplateRepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val syncTemplateByUuidUseCase: SyncTemplateByUuidUseCase,
    private val documentResponse2DocumentEntityMapper: DocumentResponse2DocumentEntityMapper,
    private val logger: Logger,
    private val repositoryDocumentMigration: CacheRepository,
): UseCase<Unit, DocumentsForOwnerUseCase.Params>(), DocumentsForOwnerUseCase {

    /**
     * String templates print null values as "null", so missing bids or versions still produce a
     * line.
     */
    private fun getLogDocumentSummaryText(bid: String?, version: Int?, versionId: String?, prefetch: Boolean): String {
        val prefetchFormatted = if (prefetch) "yes" else "no"
        return "Document $bid: version $version (template: $versionId), prefetch: $prefetchFormatted"
    }

    /**
     * Always writes one info log with the three counts, followed by one line per document in each
     * non-empty group.
     */
    private fun needToLogCareWorkerDocumentsSync(
        owner: OwnerType,
        ownerBid: String,
        docsToAdd: List<DocumentListResponse>,
        docsToUpdate: List<DocumentListResponse>,
        docsToDelete: List<DbDocumentSyncInfoData>,
    ) {
        var logMessage = "Document update sync for ${owner.name1} $ownerBid - added: ${docsToAdd.size}, updated: ${docsToUpdate.size}, removed: ${docsToDelete.size}"

        if (docsToAdd.isNotEmpty()) {
            // Each entry starts with a newline and joinToString puts "." between entries, so two
            // documents give "\n- A.\n- B".
            val added = docsToAdd.joinToString(".") { "\n- ${getLogDocumentSummaryText(it.bid, it.version, it.templateVersionUuid, it.prefetch)}" }
            logMessage += "\nAdded: $added"
        }
        if (docsToUpdate.isNotEmpty()) {
            val updated = docsToUpdate.joinToString(".") { "\n- ${getLogDocumentSummaryText(it.bid, it.version, it.templateVersionUuid, it.prefetch)}" }
            logMessage += "\nUpdated: $updated"
        }
        if (docsToDelete.isNotEmpty()) {
            // Local sync rows may carry a null bid or version; they are logged as an empty string
            // and 0.
            val removed = docsToDelete.joinToString(".") { "\n- ${getLogDocumentSummaryText(it.bid.orEmpty(), it.version ?: 0, it.templateVersionUuid, it.prefetch)}" }
            logMessage += "\nRemoved: $removed"
        }

        logger.i(SyncDocumentsUseCase::class.java, logMessage)
    }

    /**
     * Permission falls back to NONE, and isDownloaded copies prefetch, so a prefetched document is
     * marked downloaded before any fetch; syncDocument clears the flag again if the fetch fails.
     */
    fun map(from: DocumentListResponse, owner: OwnerType, ownerBid: String): EntityDocument {
        val permission = from.permission ?: Permission.NONE
        return EntityDocument(
            uuid = from.uuid,
            bid = from.bid,
            displayName = from.displayName,
            prefetch = from.prefetch,
            owner = owner,
            ownerBid = ownerBid,
            permission = permission,
            isDownloaded = from.prefetch,
            templateVersionUuid = from.templateVersionUuid,
            version = from.version,
        )
    }

    /**
     * Runs only when the cache repository reports that migration is needed, and only over this
     * owner's documents.
     */
    internal suspend fun migrateDocumentsIfNeeded(officeBid: String, owner: OwnerType, ownerBid: String) {
        if (! repositoryDocumentMigration.isMigrationNeeded()) {
            return
        }
        val migratedDocuments = ArrayList<String>()
        val documents = localDocumentRepository.bidListByOwnerAndOwnerBid(owner, ownerBid)
        for (bid in documents) {
            try {
                val doc = localDocumentRepository.getByBidAndOwnerAndOwnerBid(bid, owner, ownerBid, isMigrating = true)
                val data = doc?.data
                // Only data that starts with "{" is written back through upsertData; anything else
                // is left as stored.
                if (doc != null && data != null && data.startsWith("{")) {
                    localDocumentRepository.upsertData(data, doc.uuid)
                }
                // A bid counts as handled even when the document is null or its data is skipped;
                // only a thrown exception keeps it out of this list.
                migratedDocuments.add(bid)
            } catch (e: SQLiteBlobTooBigException) {
                logger.d(SyncDocumentsUseCase::class.java, "Document $bid is too big to migrate")
            } catch (e: Exception) {
                logger.e(SyncDocumentsUseCase::class.java.name, "Error migrating document $bid: ${e.message}")
            }
        }

        // The leftover bids are exactly those whose lookup or upsert threw.
        val leftDocuments = documents.filter { !migratedDocuments.contains(it) }
        if (leftDocuments.isNotEmpty()) {
            remoteDocumentRepository.handleUnmigratedDocuments(officeBid, owner.alternative1, ownerBid, leftDocuments)
        }
    }

    /**
     * Success is discarded; a failure is passed to callbackError rather than thrown.
     */
    override suspend fun runRefactored(params: DocumentsForOwnerUseCase.Params, callbackError: (Exception) -> Unit) {
        run(params).result(
            { }, { callbackError(it) }
        )
    }

    suspend fun syncDocument(
        officeBid: String,
        credentials: String,
        owner: OwnerType,
        ownerBid: String,
        docListResponse: DocumentListResponse
    ) {
        val ownEntity = map(docListResponse, owner, ownerBid)
        // Inserting before the fetch keeps the document listed even when it is not prefetched or
        // the download fails.
        localDocumentRepository.insertLiteDocument(ownEntity)
        val docBid = docListResponse.bid
        // Documents without prefetch, or without a bid, stop at the light entity.
        if ( ! ownEntity.prefetch || docBid == null ) {
            return
        }
        val params = DocumentParams(
            officeBid = officeBid,
            token = credentials,
            ownerType = owner,
            ownerBid = ownerBid,
            documentBid = docBid
        )
        when (val resp = remoteDocumentRepository.fetchAndSaveDocument(params.officeBid, params.ownerType.alternative1, params.ownerBid, docBid, false)) {
            is Either.Left -> {
                val e = resp.value
                logger.d(
                    SyncDocumentsUseCase::class.java,
                    "SYNC: Document: error: " + owner + ", cBid: " + ownerBid + ", dBid: " + ownEntity.bid + ": " + (e.message ?: "Error")
                )
                // Re-inserts the entity with isDownloaded false, undoing the true that map set for
                // prefetched documents.
                localDocumentRepository.insertLiteDocument(ownEntity.copy(isDownloaded = false))
            }
            is Either.Right -> {
                val doc = resp.value
                // A stored uuid that differs from the document's, null included, triggers a
                // template sync; the result of justValueOrDefault is ignored.
                val ver = localDocumentTemplateRepository.getDocumentTemplateUuidByUuid(doc.templateVersionUuid)
                if (doc.templateVersionUuid != ver ) {
                    val p = SyncTemplateByUuidUseCase.Params(officeBid = officeBid, token = credentials, templateVersionUuid = doc.templateVersionUuid)
                    syncTemplateByUuidUseCase.justValueOrDefault(p)
                }
            }
        }
    }

    override suspend fun run(
        params: DocumentsForOwnerUseCase.Params
    ): Result<Unit, Exception>  {
        return try {
            val officeBid: String = params.officeBid
            val owner: OwnerType = params.owner
            val ownerBid: String = params.ownerBid
            // A null docsLite is treated as empty, which makes every local document a deletion
            // candidate.
            val remoteDocuments = params.docsLite ?: emptyList()
            val localDocuments = localDocumentRepository.listSyncInfoData(owner, ownerBid) ?: emptyList()
            // Missing credentials throw before any change, and the catch below turns this into a
            // Failure.
            val credentials = localUserRepository.getCredentials() ?: throw NullPointerException("token")

            val remoteDocumentBids = remoteDocuments.map { it.bid }
            val localDocumentBids = localDocuments.map { it.bid }

            // List minus removes every match, so remote [a,b,c] and local [b,c,d] give adds [a],
            // deletes [d] and common {b,c}.
            val docBidsToAdds = remoteDocumentBids - localDocumentBids
            val docBidsToDeletes = (localDocumentBids - remoteDocumentBids).filterNotNull()
            val commonBids = remoteDocumentBids.intersect(localDocumentBids)

            val docsToAdds = docBidsToAdds.map { docBid ->
                remoteDocuments.first { it.bid == docBid }
            }
            val docsToDeletes = docBidsToDeletes.map { docBid ->
                localDocuments.first { it.bid == docBid }
            }

            val docsToUpdatesCandidates = remoteDocuments.filter { it.bid in commonBids }
            // This filtered list only feeds the log; the loop below repeats the version check.
            val docsToUpdates = docsToUpdatesCandidates.filter { doc ->
                doc.version != localDocuments.firstOrNull { it.bid == doc.bid }?.version
            }
            needToLogCareWorkerDocumentsSync(owner, ownerBid, docsToAdds, docsToUpdates, docsToDeletes)

            // New documents are fetched concurrently on the IO dispatcher; if any child throws,
            // awaitAll rethrows and the remaining steps are skipped.
            withContext(Dispatchers.IO) {
                remoteDocuments.filter { it.bid in docBidsToAdds }.map {
                    async {
                        syncDocument(officeBid, credentials, owner, ownerBid, it)
                    }
                }.awaitAll()
            }

            // Deletion runs only after all adds have finished.
            if (docBidsToDeletes.isNotEmpty()) {
                logger
                    .i(
                        TAG,
                        """
                    |Deleting the following docs:
                    |Owner: ${owner.name}
                    |OwnerBid: $ownerBid
                    |DocBids: $docBidsToDeletes
                """.trimMargin()
                    )
                localDocumentRepository.deleteDocumentsByOwnerByBids(owner, ownerBid, docBidsToDeletes)
            }

            // Runs one document at a time: a version change triggers a full syncDocument, a
            // name-only change updates the name (null becomes ""), and anything else is logged and
            // skipped.
            for (remoteIt in docsToUpdatesCandidates) {
                val localIt = localDocuments.first { it.bid == remoteIt.bid }
                if (remoteIt.version != localIt.version) {
                    syncDocument(officeBid, credentials, owner, ownerBid, remoteIt)
                } else if (localIt.displayName != remoteIt.displayName) {
                    logger.d(
                        SyncDocumentsUseCase::class.java,
                        "SYNC: Document: updated displayName only: " + remoteIt.uuid + ", newDisplayName: " + remoteIt.displayName
                    )
                    localDocumentRepository.updateDisplayName(
                        remoteIt.uuid,
                        remoteIt.displayName ?: ""
                    )
                } else {
                    logger.d(
                        SyncDocumentsUseCase::class.java,
                        "SYNC: Document: skipping for: " + owner + ": cBid: " + ownerBid + ", docBid: " + remoteIt.bid
                    )
                }
            }

            // The last sync time is saved only after adds, deletes and updates all finish without
            // an exception; migration follows it.
            val lastSyncTime = DateTime.now()
            localDocumentRepository.setCustomerDocumentsLastSync(ownerBid, lastSyncTime)
            migrateDocumentsIfNeeded(officeBid, owner, ownerBid)
            Result.Success(Unit)
        } catch (e: Exception) {
            logger.e(SyncDocumentsUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    /**
     * TAG labels the deletion log in run.
     */
    private companion object {
        private const val TAG: String = "SYNC: Document"
    }
}
