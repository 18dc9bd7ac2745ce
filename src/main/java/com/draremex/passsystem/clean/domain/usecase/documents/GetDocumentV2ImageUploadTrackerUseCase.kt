/*
 * Fetches the image upload tracker map stored for a V2 document by UUID and wraps it in a Result,
 * so callers never see an exception thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetDocumentV2ImageUploadTrackerUseCase(
    private val documentRepository: LocalDocumentRepositoryInterface,
    private val logger: Logger,
) : UseCase<Map<String, String>, GetDocumentV2ImageUploadTrackerUseCase.Params>() {

    data class Params(
        val uuid: String,
    )

    override suspend fun run(params: Params): Result<Map<String, String>, Exception> {
        return try {
            val tracker = documentRepository.getDocumentV2ImgTracker(params.uuid)
            // An absent tracker is reported as a Failure carrying NullPointerException, not as an
            // empty map.
            if (tracker != null) Result.Success(tracker)
            else Result.Failure(NullPointerException("tracker"))
        } catch (ex: Exception) {
            // Repository exceptions are passed to the logger with this class and then returned as
            // Failure instead of propagating.
            logger.d(GetDocumentV2ImageUploadTrackerUseCase::class.java, ex)
            Result.Failure(ex)
        }
    }
}
