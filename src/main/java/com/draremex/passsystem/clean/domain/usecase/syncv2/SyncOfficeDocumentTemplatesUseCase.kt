/*
 * Reconciles an office's locally stored document templates with the server's template list, and
 * keeps the stored assessment order matched to the server's ordering. run fills the request's etag
 * and token and fetches the list. A fresh response goes to syncLogic, while an unchanged list is
 * processed only while the one-time data migration is still pending. syncLogic sorts template bids
 * into new, existing and removed groups, then writes inserts, runs the migration and applies the
 * writable flags, in that order. The result is the list of bids that disappeared from the server.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import android.database.sqlite.SQLiteBlobTooBigException
import arrow.core.Either
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.DocumentTemplateListResponse
import com.draremex.passforcare.domain.entities.EntityDocumentTemplateSyncInfo
import com.draremex.passforcare.domain.repositories.CacheRepository
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTemplateTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTypeStatusConverter
import com.draremex.passsystem.clean.domain.model.syncv2.OfficeTemplateListParams
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.documents.toDocumentEntity
import com.draremex.passsystem.shared.application.Logger

class SyncOfficeDocumentTemplatesUseCase(
    private val localDocumentTemplateRepository: LocalDocumentTemplateRepositoryInterface,
    private val remoteDocumentTemplateRepository: DocumentRepository,
    private val documentTemplateTypeConverter: DocumentTemplateTypeConverter,
    private val documentTypeStatusConverter: DocumentTypeStatusConverter,
    private val localDocumentRepository: LocalDocumentRepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger,
    private val documentRepositoryMigration: CacheRepository
) : UseCase<List<String>, OfficeTemplateListParams>() {

    /**
     * Reads all local state first and defers the inserts and writable changes to the end; only the
     * position updates are written while the lists are still being built.
     */
    private suspend fun syncLogic(
        params: OfficeTemplateListParams,
        response: DocumentTemplateListResponse
    ): Result<List<String>, Exception> {
        val documentTemplates = response.documentTemplates

        // Only writable bids take part in the diff, so a bid stored solely as historical rows
        // counts as new. Example: local writable {a,b} and remote [b,c] give deleted [a], new [c]
        // and existing [b].
        val localTemplatesBids = localDocumentTemplateRepository.getWritableDocumentTemplateBids()
        val remoteBids = documentTemplates.map { it.bid }
        val deletedBids = localTemplatesBids.minus(remoteBids.toSet())
        val newBids = remoteBids.minus(localTemplatesBids.toSet())
        val existingBids = remoteBids.intersect(localTemplatesBids.toSet())
        // uuidsUnavailable collects rows to turn historical (writable false) and uuidsAvailable
        // collects rows to make writable again.
        val uuidsUnavailable = mutableListOf<String>()
        val uuidsAvailable = mutableListOf<String>()
        val insertions = mutableListOf<DocumentTemplateEntity>()
        val deletions = mutableListOf<EntityDocumentTemplateSyncInfo>()

        // go through de templates in the response to see insertions and deletions
        documentTemplates
            .filter { it.bid in newBids }
            .forEach { template ->
                insertions += template.toDocumentEntity(documentTemplateTypeConverter, documentTypeStatusConverter, true)
            }

        documentTemplates
            .filter { it.bid in existingBids }
            .forEach { template ->
                // if at least one of the local templates of one bid has the same version, the remote template is not inserted
                // all the other writable local templates of the same bid will be updated to historical
                var localTemplateFound = false
                // This lookup also returns historical rows of the bid, which is how an older
                // version the server has returned to gets revived.
                val localTemplates = localDocumentTemplateRepository.getDocumentTemplateSyncInfoDataByBid(template.bid)

                localTemplates.forEach { localTemplate ->
                    if (localTemplate.version != template.version) {
                        if (localTemplate.writable) {
                            uuidsUnavailable.add(localTemplate.uuid)
                            deletions += localTemplate
                        }
                    } else {
                        if (!localTemplate.writable) {
                            uuidsAvailable.add(localTemplate.uuid)
                        }
                        localTemplateFound = true
                    }
                }

                // Skipping the insert when a local row already has the remote version avoids
                // storing that version twice.
                if (!localTemplateFound) {
                    insertions += template.toDocumentEntity(documentTemplateTypeConverter, documentTypeStatusConverter, true)
                }
            }

        // Writable rows of a bid the server no longer sends become historical. Rows already
        // historical are left untouched, and no row is deleted here.
        deletedBids.forEach { bid ->
            val localTemplates = localDocumentTemplateRepository.getDocumentTemplateSyncInfoDataByBid(bid)
            val deprecatedTemplates = localTemplates.filter { it.writable }
            uuidsUnavailable += deprecatedTemplates.map { it.uuid }
            deletions += deprecatedTemplates.map { EntityDocumentTemplateSyncInfo(it.uuid, it.bid, it.version, it.writable) }
        }

        // sync the order of the assessments with the ordering of the response
        val allLocalTemplates = localDocumentTemplateRepository.getAllSyncInfoData()
        // Rows with a null or zero position count as unordered and are left out. So local
        // ["a","c"] against remote ["a","b","c"] is a mismatch and triggers a full reorder.
        val localTemplatesOrderedBids = allLocalTemplates.filter { (it.position ?: 0) > 0 }.sortedBy { it.position }.map { it.bid }
        val remoteTemplatesOrderedBids = response.customerAssessmentsOrdering ?: emptyList()

        // An empty or missing remote ordering, or one equal to the local order, leaves every
        // position unchanged.
        if (!(remoteTemplatesOrderedBids.isEmpty() || localTemplatesOrderedBids == remoteTemplatesOrderedBids)) {
            logger.d(this::class.java, "SYNC: ASSESSMENT ORDERING CHANGED")
            // allLocalTemplates was read before the inserts, so new rows get their positions here
            // rather than in the update loop below.
            insertions.forEach { template ->
                // set the assessment order on the templates to insert
                template.position = if (template.bid in remoteTemplatesOrderedBids) {
                    // Position is the index in the remote ordering plus one. For ["a","b","c"], "c" gets 3,
                    // and a bid missing from the ordering gets 0.
                    remoteTemplatesOrderedBids.indexOf(template.bid) + 1
                } else {
                    0
                }
            }

            // update the order of the stored templates
            allLocalTemplates.forEach {
                // Every stored row is rewritten, historical ones included. Rows whose bid is
                // absent from the ordering drop to 0 and fall out of the ordered list at the next
                // comparison.
                val order = if (it.bid in remoteTemplatesOrderedBids) {
                    remoteTemplatesOrderedBids.indexOf(it.bid) + 1
                } else {
                    0
                }
                localDocumentTemplateRepository.updatePositionByUuid(it.uuid, order)
            }
        }

        logger.d(this::class.java, "SYNC: TEMPLATES LIST:---------------------------------")
        // Inserting before the migration lets migrateDocumentTemplatesIfNeeded, which walks all
        // stored uuids, include the rows just added.
        localDocumentTemplateRepository.insertDocumentTemplates(insertions)
        logger.d(
            this::class.java, "SYNC: TEMPLATES LIST: INSERTING TEMPLATES: ${insertions.map { it.uuid }}"
        )
        migrateDocumentTemplatesIfNeeded(params.officeBid)
        localDocumentTemplateRepository.updateWritableByUuids(uuidsUnavailable, false)
        logger.d(
            this::class.java, "SYNC: TEMPLATES LIST: UPDATE TO HISTORIC: $uuidsUnavailable"
        )
        localDocumentTemplateRepository.updateWritableByUuids(uuidsAvailable, true)
        logger.d(
            this::class.java, "SYNC: TEMPLATES LIST: UPDATE  TO NON-HISTORIC: $uuidsAvailable"
        )


        // Rebuilt from the inserted entities, so the log shows added and removed templates in the
        // same form.
        val added = insertions.map {
            EntityDocumentTemplateSyncInfo(uuid = it.uuid, bid = it.bid, version = it.version, writable = it.writable)
        }

        logDocumentsTemplates(added, deletions)

        // Returns the bids, not the uuids, of templates the server dropped; insertions and
        // writable changes are not reported to the caller.
        return Result.Success(deletedBids)
    }

    internal fun formatSyncedTemplate(template: EntityDocumentTemplateSyncInfo): String {
        // The leading newline puts each joined entry on its own line, so the default ", "
        // separator ends up at the end of the previous line.
        return "\n UUID: ${template.uuid}, bid: ${template.bid}"
    }

    internal fun logDocumentsTemplates(added: List<EntityDocumentTemplateSyncInfo>, removed: List<EntityDocumentTemplateSyncInfo>) {
        // Example: two added and none removed gives "added: 2, removed: 0." followed by an Added
        // section; the Removed section is skipped.
        var message = "Writable document template sync - added: ${added.size}, removed: ${removed.size}."

        if (added.isNotEmpty()) {
            message +=
                "\n Added:${
                    added.map {
                        formatSyncedTemplate(it)
                    }.joinToString()
                }."
        }
        if (removed.isNotEmpty()) {
            message += "\n Removed:${removed.map { formatSyncedTemplate(it) }.joinToString()}."
        }

        logger.i(this::class.java, message)

    }

    /**
     * Migrates the document template data if migration is needed.
     * Templates whose data starts with "{" are moved to the json field.
     * In case migration fails or document is too big, remove it from the cache.
     */
    internal suspend fun migrateDocumentTemplatesIfNeeded(officeBid: String) {
        // Returns at once when no migration is pending, so normal syncs do no extra work.
        if (!documentRepositoryMigration.isMigrationNeeded()) return

        val uuids = localDocumentTemplateRepository.getAllUuids()
        val migratedUuids = mutableListOf<String>()

        uuids.forEach { uuid ->
            try {
                val documentTemplate = localDocumentTemplateRepository.getDocumentTemplateByUuid(uuid = uuid, isMigrating = true)
                // A null template, or data not starting with "{", is left as is but still counts
                // as migrated.
                if (documentTemplate?.data?.startsWith("{") == true) {
                    localDocumentTemplateRepository.updateJsonByUuid(uuid, documentTemplate.data)
                }

                logger.d(this::class.java.name, "Document template $uuid migrated")
                migratedUuids.add(uuid)
            } catch (e: SQLiteBlobTooBigException) {
                logger.d(this::class.java.name, "Document template $uuid is too big to migrate")
            } catch (e: Exception) {
                logger.e(this::class.java.name, "Document template $uuid migration failed $e")
            }
        }

        // Example: uuids [u1,u2,u3] with u2 too big gives [u2]; the remote repository is asked to
        // drop its cached copies for this office.
        val documentsToCacheInvalidate = uuids.toMutableList().also { it.removeAll(migratedUuids) }
        if (documentsToCacheInvalidate.isNotEmpty()) {
            remoteDocumentTemplateRepository.invalidateDocumentTemplatesCache(officeBid, documentsToCacheInvalidate)
        }
        // The flag is set even when some templates failed, so the migration runs only once; failed
        // templates are handled only through the cache invalidation above.
        documentRepositoryMigration.setMigrationCompleted()
    }

    override suspend fun run(params: OfficeTemplateListParams): Result<List<String>, Exception> {
        try {
            // Populate data for the request
            params.etag = localDocumentTemplateRepository.getDocumentTemplatesListEtag() ?: ""
            params.token = localUserRepository.getToken()
            // Get API result -> returns new value or no change
            when (val remote = remoteDocumentTemplateRepository.getDocumentTemplateList(params.officeBid)) {
                is Either.Left -> when (val error = remote.value) {
                    is SyncResult2.NoChangeFailure -> {
                        // No change: the sync only runs when the document data still has to be migrated
                        if (documentRepositoryMigration.isMigrationNeeded()) {
                            // The cast assumes the no-change failure carries the list. Any other
                            // type throws ClassCastException, which the outer catch turns into a
                            // Failure.
                            val response = error.data as DocumentTemplateListResponse
                            // The result is discarded, so an unchanged list always yields an empty
                            // success, even if this pass finds removed bids.
                            syncLogic(params, response)
                        }
                        return Result.Success(listOf())
                    }

                    else -> {
                        // When the error carries no exception, a new Exception is built from its
                        // message; the outer catch handles the throw.
                        throw (error.exception ?: Exception(error.message))
                    }
                }

                is Either.Right -> {
                    val response = remote.value as DocumentTemplateListResponse
                    return syncLogic(params, response)
                }
            }
        } catch (e: Exception) {
            // Errors thrown here or inside syncLogic are logged at debug level and returned as
            // Failure rather than rethrown.
            logger.d(this::class.java, e)
            return Result.Failure(e)
        }
    }
}
