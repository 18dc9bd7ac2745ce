/*
 * Copies a careworker's full record from the remote repository into local storage. getCareworker
 * fetches the record and upserts its details as a local entity, and syncDocs inserts its
 * documents. sync fetches only when params grant access; otherwise it upserts the entity already
 * carried in params. syncLoggedInCareworker always fetches and marks the stored careworker as
 * having access. Fetch and document errors are thrown inside getCareworker or syncDocs, then
 * caught and logged in syncCareworker.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import arrow.core.Either
import com.draremex.passforcare.domain.entities.CareworkerFullResponse
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.usecases.careworker.CareworkerSyncService
import com.draremex.passforcare.domain.usecases.careworker.CareworkerSyncService.SyncParams
import com.draremex.passforcare.domain.usecases.careworker.toEntity
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface

class GetCareworkerFullUseCase(
    private val remoteCareWorkerRepository: CareworkerRepository,
    private val localCareWorkerRepository: CareworkerRepository,
    private val localDocumentRepository: LocalDocumentRepositoryInterface,
    private val repositorySettings: SyncItemRepository,
    private val logger: LoggerRepository
) : CareworkerSyncService {


    private suspend fun getCareworker(
        params: SyncParams,
        isLoggedInCareworker: Boolean = false
    ): CareworkerFullResponse {
        when (val careworkerFullResponse = remoteCareWorkerRepository.getFull(
            params.officeBid,
            params.careworkerBid
        )) {
            is Either.Right -> {
                val response = careworkerFullResponse.value
                response.apply {
                    // Fields come from the remote details, but bid, role and modified are
                    // overridden from params. For the logged-in careworker, access is true even
                    // when hasAccess is false.
                    val localCareworker = details?.toEntity()
                        ?.copy(
                            bid = params.careworkerBid,
                            role = params.entityCareworker?.role,
                            access = if (isLoggedInCareworker) true else params.hasAccess,
                            modified = params.entityCareworker?.modified
                        )
                    // When details are null, nothing is upserted, yet the response is still
                    // returned so its documents can be synced.
                    localCareworker?.let { localCareWorkerRepository.upsertCareworker(it) }
                }
                return response
            }

            is Either.Left -> {
                // The Left's message becomes the exception message, which syncCareworker catches
                // and logs.
                throw Exception(careworkerFullResponse.value.message)
            }
        }
    }

    private suspend fun syncCareworker(
        params: SyncParams,
        isLoggedInCareworker: Boolean = false
    ) {
        try {
            val careworker = getCareworker(params, isLoggedInCareworker)
            // Documents are always synced for other careworkers, but for the logged-in careworker
            // only when employee documents are enabled.
            if (!isLoggedInCareworker || repositorySettings.areEmployeeDocumentsEnabled()) {
                syncDocs(careworker, params.careworkerBid)
            }
        } catch (e: Exception) {
            logger.logException(GetCareworkerFullUseCase::class.java.simpleName, e)
        }
    }

    private suspend fun syncDocs(
        careworkerFullResponse: CareworkerFullResponse,
        careworkerBid: String
    ) {
        // Each document is tagged with the bid from params, not one from the response.
        val docs = careworkerFullResponse.documents.map { it.toDocumentEntity(careworkerBid) }
        localDocumentRepository.insertDocuments(docs)
    }

    override suspend fun sync(params: SyncParams) {
        if (params.hasAccess) {
            syncCareworker(params)
        } else {
            // Without access, no remote call is made, and a null entityCareworker means nothing is
            // stored.
            params.entityCareworker?.let { localCareWorkerRepository.upsertCareworker(it) }
        }
    }

    override suspend fun syncLoggedInCareworker(params: SyncParams) {
        syncCareworker(params, true)
    }

}
