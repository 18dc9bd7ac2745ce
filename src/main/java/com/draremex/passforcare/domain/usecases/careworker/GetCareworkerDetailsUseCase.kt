/*
 * Loads a care worker's detail bundle: their documents, then the templates for those documents'
 * versions, then the care worker entity. Any exception is logged and returned inside
 * CareworkerDetails instead of being thrown. getMe looks up the current user's bid and passes it
 * to get.
 */
package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetCareworkerDetailsUseCase(
    private val repositoryCareworker: CareworkerRepository,
    private val repositoryDocuments: DocumentRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val logger: LoggerRepository,
) {
    suspend fun get(careworkerBid: String): CareworkerDetails {
        try {
            val documents = repositoryDocuments.getDocumentsForOwner(careworkerBid)
            // Templates are looked up from the document list, so documents must be fetched first.
            // Version ids are passed as mapped, without removing duplicates.
            val templates = repositoryDocuments.getTemplatesForVersions(documents.map { it.templateVersionUuid })
            val careworker = repositoryCareworker.getCareWorker(careworkerBid)
            return CareworkerDetails(
                careworker,
                documents,
                templates
            )
        } catch (e: Exception) {
            logger.logException(this::class.java.simpleName, e)
            return CareworkerDetails(
                error = e
            )
        }
    }

    suspend fun getMe(): CareworkerDetails {
        // A null user bid returns early with an IllegalStateException as the error, and get is not
        // called.
        return get(localUserRepositoryInterface.getUserBid() ?: return CareworkerDetails(error = IllegalStateException("User bid is null")))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
