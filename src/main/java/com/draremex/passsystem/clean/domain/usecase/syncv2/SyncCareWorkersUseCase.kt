/*
 * Brings the local store of an office's care workers in line with the remote list. run checks the
 * employee-list permission, resolves office bid and token, fetches the remote list and passes the
 * response to syncLogic, which splits bids into added, deleted and changed sets. New workers are
 * loaded in full concurrently on the IO dispatcher, and vanished workers are removed from the
 * database and prefs. Changed workers are stored again, with their documents and templates synced.
 * Template version uuids collected while adding workers live in an instance list that the later
 * template sync reads.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import arrow.core.Either
import com.draremex.passforcare.domain.entities.CareworkersResponse
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.DocumentMigrationRepository
import com.draremex.passforcare.domain.repositories.RepositoryError
import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkerEntity
import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkersListParams
import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkersListResult
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.usecases.document.DocumentListResponse
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalCareWorkerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalPermissionRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.application.Logger
import kotlin.collections.F_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import com.draremex.passsystem.clean.utils.currentTime

class SyncCareWorkersUseCase(
    private val remoteCareWorkerRepository: CareworkerRepository,
    private val localCareWorkerRepository: LocalCareWorkerRepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localPermissionRepository: LocalPermissionRepositoryInterface,
    private val syncDocumentsUseCase: SyncDocumentsUseCase,
    private val getCareworkerFullUseCase: GetCareworkerFullUseCase,
    private val syncOwnerTemplatesUseCase: SyncOwnerTemplatesUseCase,
    private val logger: Logger,
    private val documentMigrationRepository: DocumentMigrationRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<CareWorkersListResult, CareWorkersListParams?>() {

    /**
     * Filled by the success callbacks in addCareWorkersFull and read by syncTemplates; nothing in
     * this class clears it, so entries gathered in one run are still present in later runs on the
     * same instance.
     */
    private val documentTemplateVersionUuids = mutableListOf<String>()
    private val documentTemplateBids = mutableListOf<String>()

    /**
     * Never throws: a NONE employee-list permission yields an empty result with no error, a
     * missing office bid or token yields a result holding a NullPointerException, and any
     * exception raised during sync is logged and wrapped in errorResponse.
     */
    override suspend fun run(params: CareWorkersListParams?): CareWorkersListResult {
        return try {
            val permissions = localPermissionRepository.getPermissions()
            if (permissions.employeeList == Permission.NONE) {
                return CareWorkersListResult()
            }

            // Values in params take precedence and the locally stored ones are only the fallback;
            // a null from both ends the run early.
            val officeBid = params?.officeBid ?: localUserRepository.getOfficeBid()
            ?: return CareWorkersListResult(errorResponse = ErrorResponse(NullPointerException("officeBid")))
            val token = params?.token ?: localUserRepository.getCredentials()
            ?: return CareWorkersListResult(errorResponse = ErrorResponse(NullPointerException("token")))
            // Only officeBid from listParams is passed to the remote fetch below.
            val listParams = CareWorkersListParams(
                officeBid = officeBid,
                token = token,
                etag = localCareWorkerRepository.getCareWorkersListEtag() ?: "",
            )

            val localCareWorkers = localCareWorkerRepository.getCareWorkers() ?: emptyList()
            val localCareWorkerBids = localCareWorkers.map { it.bid }
            // A Right is synced directly, and so is a Left carrying RepositoryError.Success once
            // the list last-sync time is set and migrateDocuments returns true; any other Left, or
            // a false from migrateDocuments, throws into the catch below.
            val remoteData = when (val result = remoteCareWorkerRepository.fetchCareWorkers(listParams.officeBid)) {
                is Either.Right -> result.value
                    .syncLogic(localCareWorkers, localCareWorkerBids, officeBid, token)

                is Either.Left -> when (val error = result.value) {
                    is RepositoryError.Success -> {
                        localCareWorkerRepository.setCareWorkersLastSync(DateTime.now())
                        if (!documentMigrationRepository.migrateDocuments()) {
                            throw Exception("Backend failure")
                        }
                        (error.value as CareworkersResponse)
                            .syncLogic(localCareWorkers, localCareWorkerBids, officeBid, token)
                    }

                    else -> throw Exception("Backend failure")
                }
            }
            // Returns the remote list mapped to entities, not the local store; a null remote list
            // gives a null careWorkerEntity.
            CareWorkersListResult(careWorkerEntity = remoteData.careworkers?.map { it.toCareworkerEntity() })
        } catch (ex: Exception) {
            logger.e(SyncCareWorkersUseCase::class.java, ex)
            CareWorkersListResult(errorResponse = ErrorResponse(ex))
        }
    }

    /**
     * Diffs the remote list against the local one, applies adds, deletes and updates, and returns
     * the same response so run can map it.
     */
    private suspend fun CareworkersResponse.syncLogic(
        localCareWorkers: List<CareWorkerEntity>,
        localCareWorkerBids: List<String>,
        officeBid: String,
        token: String,
    ): CareworkersResponse {
        // Every local worker gets a fresh last-sync stamp before the diff, including ones that are
        // deleted below.
        localCareWorkers.forEach {
            localCareWorkerRepository.setCareWorkerLastSync(it.bid, DateTime.now())
        }

        val remoteCareWorkerBids = careworkers?.map { it.bid } ?: emptyList()

        // Example: remote [a, b, c] and local [b, c, d] give bidsToAdd [a], bidsToDelete [d] and
        // commonBids {b, c}; if only b's modified value differs, updateBids is [b].
        val bidsToAdd = remoteCareWorkerBids.minus(localCareWorkerBids)
        val bidsToDelete = localCareWorkerBids.minus(remoteCareWorkerBids)
        val commonBids = remoteCareWorkerBids.intersect(localCareWorkerBids)
        // The local lookup uses first, which picks the first local entry with that bid; every bid
        // in commonBids exists locally, so a match is found.
        val remoteForUpdateExisted = careworkers
            ?.filter { commonBids.contains(it.bid) }
            ?.filter { worker ->
                worker.modified != localCareWorkers.first { it.bid == worker.bid }.modified
            } ?: listOf()
        val updateBids = remoteForUpdateExisted.map { it.bid }
        val workersToAdd = bidsToAdd.map { bid -> careworkers.orEmpty().first { bid == it.bid } }

        // Only logs counts and names; it does not change state.
        needToLogCareWorkersSyncItems(
            workersToAdd.map { it.toCareworkerEntity() },
            bidsToDelete,
            updateBids,
        )
        val allRemoteWorkers = careworkers?.map { it.toCareworkerEntity() } ?: emptyList()
        // All remote entities are passed and filtered down to bidsToAdd inside addCareWorkersFull.
        addCareWorkersFull(bidsToAdd, allRemoteWorkers, officeBid, token)

        // Deleted workers are removed from both the database and prefs so neither keeps stale
        // entries.
        if (bidsToDelete.isNotEmpty()) {
            localCareWorkerRepository.deleteCareWorkersByBids(bidsToDelete)
            bidsToDelete.forEach { localCareWorkerRepository.deleteCareWorkerByBidFromPrefs(it) }
        }

        // A common worker is reprocessed when its modified value changed, or otherwise when
        // migrateDocuments returns true, which is called once per unchanged worker because of the
        // short-circuit.
        careworkers?.filter { commonBids.contains(it.bid) }?.forEach { worker ->
            if (updateBids.contains(worker.bid) || documentMigrationRepository.migrateDocuments()) {
                // A FINISHED worker is removed locally rather than updated, even though it is
                // still in the remote list.
                if (worker.status == "FINISHED") {
                    localCareWorkerRepository.deleteCareWorkersByBids(listOf(worker.bid))
                    localCareWorkerRepository.deleteCareWorkerByBidFromPrefs(worker.bid)
                } else {
                    localCareWorkerRepository.insertCareWorkerDetails(worker.toCareworkerEntity())
                    localCareWorkerRepository.setCareWorkerLastSync(worker.bid, DateTime.now())
                    // Throws when the remote fetch fails, which aborts the rest of the loop and
                    // skips completeMigration and the last-sync stamp.
                    getCareWorkerWithDocs(officeBid, worker.bid)
                    // Runs once per updated worker with the full accumulated uuid list.
                    syncTemplates(officeBid, token)
                }
            }
        }
        // Reached only when every add, delete and update above finished without an exception.
        documentMigrationRepository.completeMigration()
        localCareWorkerRepository.setCareWorkersLastSync(DateTime.now())
        return this
    }

    /**
     * Starts one async job per new worker on the IO dispatcher and waits for all of them; an
     * exception in any job propagates out of awaitAll into run's catch.
     */
    private suspend fun addCareWorkersFull(
        addCareWorkerBids: List<String>,
        remoteCareWorkers: List<CareWorkerEntity>,
        officeBid: String,
        token: String,
    ): List<Unit> {
        return withContext(ioDispatcher) {
            remoteCareWorkers.filter { it.bid in addCareWorkerBids }.map { entity ->
                async {
                    localCareWorkerRepository.setCareWorkerLastSync(entity.bid, DateTime.now())

                    val params = GetCareworkerFullUseCase.Params(
                        officeBid = officeBid,
                        token = token,
                        careWorker = entity,
                    )
                    // On success the callback appends F_2.K(it) to the shared uuid list; failures
                    // add nothing.
                    getCareworkerFullUseCase.invoke(
                        scope = this,
                        params = params,
                    ) { result ->
                        result.result(
                            onSuccess = {
                                documentTemplateVersionUuids.addAll(F_2.K(it))
                            },
                        )
                    }
                }
            }
                .awaitAll()
        }
    }

    /**
     * Nothing is synced when the document list is null or empty.
     */
    private suspend fun syncDocs(
        officeBid: String,
        careWorkerBid: String,
        docsLite: List<DocumentListResponse>?,
    ) {
        if (docsLite.isNullOrEmpty()) {
            return
        }
        withContext(ioDispatcher) {
            syncDocumentsUseCase.invoke(
                this,
                SyncDocumentsUseCase.Params(officeBid, OwnerType.CAREWORKER, careWorkerBid, docsLite),
            )
        }
    }

    /**
     * Fetches one worker with its documents, converts them to DocumentListResponse and hands them
     * to syncDocs; a Left becomes an exception carrying the error text.
     */
    private suspend fun getCareWorkerWithDocs(officeBid: String, careWorkerBid: String) {
        when (
            val result =
                remoteCareWorkerRepository.fetchCareWorkerWithDocs(officeBid, careWorkerBid)
        ) {
            is Either.Left -> {
                val error = result.value
                throw Exception("Backend failure: $error")
            }

            is Either.Right -> {
                val documents = result.value.documents
                    .map { it.toDocumentListResponse() }
                syncDocs(officeBid, careWorkerBid, documents)
            }
        }
    }

    /**
     * Both the uuid and bid lists are passed as the live instance lists.
     */
    private suspend fun syncTemplates(officeBid: String, token: String) {
        withContext(ioDispatcher) {
            syncOwnerTemplatesUseCase.invoke(
                this,
                SyncOwnerTemplatesUseCase.Params(
                    documentTemplateVersionUuids = documentTemplateVersionUuids,
                    documentTemplateBids = documentTemplateBids,
                    officeBid = officeBid,
                    ownerType = OwnerType.CAREWORKER,
                    token = token,
                ),
            )
        }
    }

    /**
     * Builds one info line, for example "added: 1, updated: 0, removed: 2." followed by a line per
     * added worker with name and bid, joined with ".", and a comma-separated list of removed bids.
     */
    private fun needToLogCareWorkersSyncItems(
        addCareWorker: List<CareWorkerEntity>,
        deleteCareWorkerBids: List<String>,
        updateCareWorkerBids: List<String>,
    ) {
        val addCount = addCareWorker.size
        val updateCount = updateCareWorkerBids.size
        val removeCount = deleteCareWorkerBids.size
        logger.i(
            SyncCareWorkersUseCase::class.java,
            "Careworkers update sync - added: $addCount, updated: $updateCount, removed: $removeCount.${if (addCareWorker.isNotEmpty()) "\nAdded:${
                addCareWorker.joinToString(".") {
                    "\n- ${it.firstName} ${it.surname}, ${it.bid}"
                }
            }" else ""}${if (deleteCareWorkerBids.isNotEmpty()) "\nRemoved: ${deleteCareWorkerBids.joinToString()}" else ""}",
        )
    }
}

/**
 * Maps a remote care worker to a local entity, stamping lastsync with the current time and leaving
 * careWorkerWithDocsEtag blank; the other fields are copied as they are.
 */
fun CareworkersResponse.Careworker.toCareworkerEntity() : CareWorkerEntity
{
    return CareWorkerEntity(
        access = access,
        bid= bid,
        careWorkerWithDocsEtag = "",
        email = email,
        firstName = firstName,
        lastsync = currentTime(),
        mobile = mobile,
        modified = modified,
        photoKey = photoKey,
        role = role,
        status = status,
        surname = surname,
        tel = tel,
        title = title,
        uuid = uuid
    )

}
