/*
 * Fetches the signature tracker for a document UUID from the local document repository and wraps
 * it in a Result. It fails either when no tracker exists or when the repository throws.
 */
package com.draremex.passsystem.clean.domain.usecase.documents.imgTracker

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetDocumentSignatureTrackerUseCase(
    private val documentRepository: LocalDocumentRepositoryInterface,
    private val logger: Logger,
) : UseCase<Map<String, String?>, GetDocumentSignatureTrackerUseCase.Params>() {

    /**
     * Loads the signature tracker of the document, failing if none is stored.
     */
    override suspend fun run(params: Params): Result<Map<String, String?>, Exception> {
        return try {
            // An absent tracker becomes Failure(NullPointerException("tracker")) without a log
            // entry. A stored but empty map is still a Success.
            documentRepository.getSignatureTracker(params.uuid)
                ?.let { Result.Success(it) }
                ?: Result.Failure(NullPointerException("tracker"))
        } catch (e: Exception) {
            // Only exceptions thrown by the repository are logged before being returned as
            // Failure.
            logger.d(GetDocumentSignatureTrackerUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    data class Params(val uuid: String)
}
