/*
 * Syncs one care worker and their documents from the remote repository into local storage and
 * reports whether the worker was updated, removed or failed. The run method resolves the office,
 * stamps the last-sync time, then fetches the worker with documents in one call. Documents are
 * handed to the document sync use case first, and then the stored worker record is refreshed with
 * the remote details. A remote "FINISHED" status is reported as removal.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import arrow.core.Either
import com.draremex.passforcare.domain.usecases.document.DocumentsForOwnerUseCase
import com.draremex.passforcare.domain.entities.Document
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.usecases.document.DocumentListResponse
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalCareWorkerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class SyncCareWorkerUseCase constructor(
    private val remoteCareWorkerRepository: CareworkerRepository,
    private val localCareWorkerRepository: LocalCareWorkerRepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val syncDocumentsUseCase: SyncDocumentsUseCase,
    private val logger: Logger
) : UseCase<SyncCareWorkerUseCase.Result, SyncCareWorkerUseCase.Params>() {
    sealed class Result {
        object Updated : Result()
        object Removed : Result()
        object Skipped : Result()
        object Error : Result()
    }
    
    data class Params(val careWorkerBid: String, val officeBid: String? = null)
    
    /**
     * Any exception thrown here or in the sync steps is logged and turned into Result.Error, so
     * callers only ever see a Result.
     */
    public override suspend fun run(params: Params): Result {
        return try {
            // An explicit office bid wins; otherwise the locally stored user's office is used, and
            // with neither the sync stops with Error before touching storage.
            val officeBid = params.officeBid ?: localUserRepository.getOfficeBid() ?: return Result.Error
            
            // The sync time is stamped before the remote fetch, so it is recorded even when the
            // fetch later yields Error.
            localCareWorkerRepository.setCareWorkerLastSync(params.careWorkerBid, DateTime.now())
            getCareWorkerWithDocs(officeBid, params.careWorkerBid)
        } catch (exception: Exception) {
            logger.e(SyncCareWorkerUseCase::class.java, exception)
            Result.Error
        }
    }

    suspend fun getCareWorkerWithDocs(officeBid: String, careWorkerBid: String): Result {
        val careWorkerEntity = localCareWorkerRepository.getCareWorker(careWorkerBid)
        val etag = careWorkerEntity?.careWorkerWithDocsEtag


        // A Left from the remote call maps straight to Error without changing the local worker or
        // documents.
        return when (val result = remoteCareWorkerRepository.getWithDocs(officeBid, careWorkerBid)) {
            is Either.Right -> {
                val careWorker = result.value.careworker
                val docsLite = result.value.documents.map { it.toDocumentListResponse() }
                // Documents are synced before the worker details are written.
                syncDocs(officeBid, careWorkerBid, docsLite)

                // Only a worker already stored locally is updated; when none exists nothing is
                // inserted, and the result is Updated.
                val hasBeenRemoved = careWorkerEntity?.let {
                    // copy keeps every local field not listed here, so only these remote details
                    // overwrite stored values.
                    val updated = careWorkerEntity.copy(
                        email = careWorker.email,
                        firstName = careWorker.firstName,
                        mobile = careWorker.mobile,
                        status = careWorker.status,
                        surname = careWorker.surname,
                        tel = careWorker.tel,
                        title = careWorker.title,
                    )

                    localCareWorkerRepository.insertCareWorkerDetails(updated)

                    // A care worker with status "FINISHED" (any case) counts as removed
                    "FINISHED".compareTo(updated.status ?: "", ignoreCase = true) == 0
                } ?: false

                // This runs for both Updated and Removed outcomes.
                localCareWorkerRepository.setCareWorkerWithDocsEtag(careWorkerBid, "ETAG")
                if (hasBeenRemoved) Result.Removed else Result.Updated
            }
            is Either.Left -> Result.Error
        }
    }

    suspend fun syncDocs(officeBid: String, careWorkerBid: String, docsLite: List<DocumentListResponse>?) {
        // A null or empty document list skips the document sync entirely.
        if (!docsLite.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                val params = DocumentsForOwnerUseCase.Params(officeBid, OwnerType.CAREWORKER, careWorkerBid, docsLite)
                syncDocumentsUseCase(this, params)
            }
        }
    }
}

/**
 * The permission is matched by comparing each Permission's serializedName with the document
 * permission's name; with no match or a null permission the field is null.
 */
fun Document.toDocumentListResponse(): DocumentListResponse {
    return DocumentListResponse(
        uuid,
        bid,
        displayName,
        version,
        templateVersionUuid,
        prefetch,
        Permission.values().find { it.serializedName == this.permission?.name }
    )
}
