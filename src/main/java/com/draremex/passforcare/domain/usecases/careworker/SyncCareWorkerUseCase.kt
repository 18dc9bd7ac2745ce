/*
 * Refreshes one careworker from the server. It fetches the careworker with its documents and hands
 * any documents to the owner-document sync. It then copies the contact and status fields onto the
 * locally stored careworker and stamps the last sync time. It returns Failure when no office BID
 * is stored or the fetch fails, and otherwise Finished or NotFinished, taken from the saved
 * status.
 */
package com.draremex.passforcare.domain.usecases.careworker

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.document.DocumentsForOwnerUseCase
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class SyncCareWorkerUseCase(
    val careWorkerRepository: CareworkerRepository,
    val localUserRepository: LocalUserRepositoryInterface,
    val syncDocumentsUseCase: DocumentsForOwnerUseCase,
    val logger: LoggerRepository
) {

    data class Params(
        val careWorkerBid: String? = null,
        val officeBid: String? = null
    )

    sealed class SyncResult {
        object Failure : SyncResult()
        object NotFinished : SyncResult()
        object Finished : SyncResult()
    }

    /**
     * The local record is read first; if none exists, nothing is saved and the result is
     * NotFinished even when the server reports FINISHED.
     */
    suspend fun syncCareworker(careWorkerBid: String): SyncResult {
        val careworker = careWorkerRepository.getCareWorker(careWorkerBid)
        // Returning here skips the fetch, the save and the last-sync stamp.
        val officeBid = localUserRepository.getOfficeBid() ?: return SyncResult.Failure
        val careworkerWithDocs =
            when (val result = careWorkerRepository.getWithDocs(
                officeBid,
                careWorkerBid
            )) {
                is Either.Right -> result.value
                is Either.Left -> return SyncResult.Failure
            }
        val careworkerWithDocsBody = careworkerWithDocs.careworker
        val documents = careworkerWithDocs.documents.map { it.toDocumentItem() }
        // An empty document list skips the document sync entirely.
        if (documents.isNotEmpty()) {
            // Document sync runs on the Default dispatcher, and errors reported to the callback
            // are logged under this class's name.
            withContext(Dispatchers.Default) {
                syncDocumentsUseCase.runRefactored(
                    DocumentsForOwnerUseCase.Params(officeBid, OwnerType.CAREWORKER, careWorkerBid, documents)
                ) { logger.logException(SyncCareWorkerUseCase::class.java.simpleName, it) }
            }
        }
        var isFinished = false
        careworker?.let {
            // Only these seven fields are overwritten; every other field of the local record keeps
            // its value.
            val updatedCareworker = it.copy(
                title = careworkerWithDocsBody.title,
                firstName = careworkerWithDocsBody.firstName,
                surname = careworkerWithDocsBody.surname,
                status = careworkerWithDocsBody.status,
                tel = careworkerWithDocsBody.tel,
                email = careworkerWithDocsBody.email,
                mobile = careworkerWithDocsBody.mobile,

                )
            careWorkerRepository.save(updatedCareworker)
            // Status is compared ignoring case, so "finished" counts, and a null status gives
            // false.
            isFinished = updatedCareworker.status?.equals("FINISHED", ignoreCase = true) ?: false
        }

        // The stamp is written whenever the fetch succeeded, even with no local record.
        careWorkerRepository.setCareworkerLastSync(careWorkerBid, DateTime.now())
        if(isFinished) {
            return SyncResult.Finished
        }
        return SyncResult.NotFinished
    }
}
