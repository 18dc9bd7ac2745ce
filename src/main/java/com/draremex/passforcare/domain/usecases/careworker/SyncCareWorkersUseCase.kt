/*
 * Brings the office's local careworker store in line with the server. run finds the office bid and
 * credentials. It then either syncs only the logged-in careworker through CareworkerSyncService or
 * compares the full remote list with the stored entities, depending on the employeeList
 * permission. The comparison sorts bids into added, removed and modified-common groups, then
 * fetches, deletes or re-saves each one and refreshes its documents. Per-careworker and list-level
 * sync timestamps and the document migration flag are updated along the way, and any exception is
 * turned into a failure result by run.
 */
package com.draremex.passforcare.domain.usecases.careworker

import arrow.core.Either
import com.draremex.passforcare.data.datasources.network.TimeOutException
import com.draremex.passforcare.domain.entities.CareworkerWithDocsResponse
import com.draremex.passforcare.domain.entities.CareworkersResponse
import com.draremex.passforcare.domain.entities.EntityCareworker
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.repositories.CacheRepository
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.usecases.document.DocumentsForOwnerUseCase
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class SyncCareWorkersUseCase(
    private val careWorkerRepository: CareworkerRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localPermissionRepository: PermissionsRepository,
    private val syncDocumentsUseCase: DocumentsForOwnerUseCase,
    private val getCareworkerFullUseCase : CareworkerSyncService,
    private val logger: LoggerRepository,
    private val documentMigrationRepository: CacheRepository
) {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val newBids = mutableListOf<CareworkerWithDocsResponse>()

    /**
     * A Left result from getWithDocs is ignored without logging. On success the documents are
     * converted and passed to DocumentsForOwnerUseCase on the IO dispatcher, which reports
     * exceptions through the logger callback. A careworker with no documents skips the document
     * call.
     */
    suspend fun getCareWorkerWithDocs(officebid: String, bid: String) {
        when (val carewWithDocs =
            careWorkerRepository.getWithDocs(officebid, bid)) {
            is Either.Right -> {
                val specialisation = carewWithDocs.value.documents.map {
                    it.toDocumentItem()
                }
                if (specialisation.isNotEmpty()) {
                    withContext(ioDispatcher) {
                        syncDocumentsUseCase.runRefactored(
                            DocumentsForOwnerUseCase.Params(officebid, OwnerType.CAREWORKER, bid, specialisation)
                        ) { logger.logException(SyncCareWorkersUseCase::class.java.simpleName, it) }
                    }
                }
            }
            else -> Unit
        }
    }

    suspend fun run(params: CareWorkersListParams?): CareWorkersListResult {
        return try {
            // The office bid in params takes priority over the stored one. If both are null, a
            // MessageFailure is returned before any repository or network call.
            val officeBid = params?.officeBid ?: localUserRepository.getOfficeBid() ?:
                return CareWorkersListResult(
                    errorResponse = SyncResult2.MessageFailure("officeBid is null")
                )

            val token = localUserRepository.getCredentials() ?:
                return CareWorkersListResult(
                    errorResponse = SyncResult2.MessageFailure("token is null")
                )

            val permissions = localPermissionRepository.getPermissions()

            // A null permissions object does not equal NONE, so a missing permission record leads
            // to the full-list sync.
            if(permissions?.employeeList == Permission.NONE) {
                syncMyCareworker(officeBid, token)
            } else {
                syncAllCareworkers(officeBid, token)
            }

        } catch (e: Exception) {
            // This also catches the exceptions thrown deliberately below (timeout, backend
            // failure, a failed cast and checkNotNull), so run returns a failure result and does
            // not throw.
            logger.logException(SyncCareWorkersUseCase::class.java.simpleName, e)
            CareWorkersListResult(errorResponse = SyncResult2.GenericFailure(e))
        }
    }

    private suspend fun syncMyCareworker(officeBid: String, token: String): CareWorkersListResult {
        val bid = localUserRepository.getUserBid()
        // checkNotNull throws IllegalStateException when no user bid is stored, and run turns that
        // into a GenericFailure.
        getCareworkerFullUseCase.syncLoggedInCareworker(
            CareworkerSyncService.SyncParams(
                officeBid = officeBid,
                token = token,
                hasAccess = true,
                careworkerBid = checkNotNull(bid),
                null
            )
        )
        // The result carries no entity list in this branch.
        return CareWorkersListResult()
    }

    private suspend fun syncAllCareworkers(officeBid: String, token: String): CareWorkersListResult {
        val etag = careWorkerRepository.getEtag() ?: ""
        val localCareworkers : List<EntityCareworker> = careWorkerRepository.getCareworkers() ?: emptyList()

        // Initialize localBids with current state before any server calls
        val localBids: List<String> = localCareworkers.map { it.bid }

        // NoChangeFailure still stamps the list sync time. Without a pending migration it yields
        // an empty response, so careWorkerEntity ends up null. With a pending migration it diffs
        // the data carried in the failure, and the cast throws if that data is not a
        // CareworkersResponse.
        val careworkersResponse = when (val result = careWorkerRepository.get(officeBid)) {
            is Either.Right -> syncLogic(result.value, localCareworkers, localBids, officeBid, token)
            is Either.Left -> when (val error = result.value) {
                is SyncResult2.NoChangeFailure -> {
                    careWorkerRepository.setCareworkersLastSync(DateTime.now())
                    if (documentMigrationRepository.isMigrationNeeded().not()) {
                        CareworkersResponse()
                    } else {
                        syncLogic(error.data as CareworkersResponse, localCareworkers, localBids, officeBid, token)
                    }
                }
                is SyncResult2.TimeoutFailure -> throw TimeOutException("SyncCareWorkers")
                else -> throw Exception("Backend failure")
            }
        }

        // The returned entities are the remote list as received, not what was written locally.
        val careworkersList = careworkersResponse.careworkers?.map { it.toEntity() }
        return CareWorkersListResult(careWorkerEntity = careworkersList)
    }

    private suspend fun syncLogic(careworkersResponse: CareworkersResponse, localCareworkers : List<EntityCareworker>, localBids: List<String>, officeBid: String, token: String): CareworkersResponse {

        // Every local careworker is stamped first, including ones about to be removed, whose
        // stamps are cleared further down.
        localCareworkers.forEach {
            careWorkerRepository.setCareworkerLastSync(it.bid, DateTime.now())
        }
        val remoteCareworkers : List<CareworkersResponse.Careworker> = careworkersResponse.careworkers ?: emptyList()
        val remoteBids: List<String> = remoteCareworkers.map { it.bid }

        // Example: local [A, B, C] and remote [B, C, D] give added [D], removed [A] and common {B,
        // C}.
        val addedBids = remoteBids.filter { it !in localBids }
        val removedBids = localBids.filter { it !in remoteBids }
        // Bids present both on the server and locally
        val commonBids: Set<String> = remoteBids.intersect(localBids)
        // Of the common bids, only those whose modified value differs from the stored entity count
        // as updated. The first call cannot throw here because every common bid exists locally,
        // and with duplicate local bids the first match is compared.
        var updatedBids: List<String> = remoteCareworkers
            .filter { it.bid in commonBids }
            .filter { localCareworkers.first { ec -> ec.bid == it.bid }.modified != it.modified }
            .map { it.bid }

        val addedCareworkers = addedBids.map { bid -> remoteCareworkers.first { it.bid == bid }.toEntity() }
        var logString = "Careworkers update sync" +
                " - added: ${addedCareworkers.size}" +
                ", updated: ${updatedBids.size}" +
                ", removed: ${removedBids.size}."
        if(addedCareworkers.isNotEmpty())
            logString += "\nAdded:" + addedCareworkers.joinToString(".") { "[${it.bid}]${it.displayName}" }
        if(removedBids.isNotEmpty())
            logString += "\nRemoved: " + removedBids.joinToString()
        // The summary is written through logError whatever the counts are.
        logger.logError(SyncCareWorkersUseCase::class.java.simpleName, logString)
        val careworkers = remoteCareworkers.map { it.toEntity() }

        withContext(ioDispatcher) {
            // Each added careworker gets its full details (and documents) synced.
            careworkers.filter { it.bid in addedBids }.forEach {
                careWorkerRepository.setCareworkerLastSync(it.bid, DateTime.now())
                getCareworkerFullUseCase.sync(
                    CareworkerSyncService.SyncParams(officeBid, token, hasAccess = true, careworkerBid = it.bid, entityCareworker = it)
                )
            }
        }

        if (removedBids.isNotEmpty()) {
            // Removed careworkers are deleted in one batch, then their per-careworker sync stamps
            // are cleared.
            careWorkerRepository.deleteAll(removedBids)

            removedBids.forEach { bid ->
                careWorkerRepository.clearCareworkerLastSync(bid)
            }
        }
        remoteCareworkers
            .filter { it.bid in commonBids }
            .forEach { careworker ->
                if (careworker.bid in updatedBids || documentMigrationRepository.isMigrationNeeded()) {
                    // A careworker whose status is FINISHED is removed locally instead of saved.
                    if(careworker.status == "FINISHED"){
                        careWorkerRepository.deleteAll(listOf(careworker.bid))
                        careWorkerRepository.clearCareworkerLastSync(careworker.bid)
                    } else {
                        careWorkerRepository.save(careworker.toEntity())
                        careWorkerRepository.setCareworkerLastSync(careworker.bid, DateTime.now())
                        // This runs sequentially for each careworker, and failures on the Left
                        // branch inside are not logged.
                        getCareWorkerWithDocs(officeBid, careworker.bid)
                    }
                }
            }

        // The flag is cleared only after a full pass without exceptions. If an earlier step
        // throws, the migration stays pending and the next run reprocesses all common careworkers.
        documentMigrationRepository.setMigrationCompleted()
        careWorkerRepository.setCareworkersLastSync(DateTime.now())
        return careworkersResponse
    }

    companion object {
        const val DEFAULT_MARKER = 0
    }

}
