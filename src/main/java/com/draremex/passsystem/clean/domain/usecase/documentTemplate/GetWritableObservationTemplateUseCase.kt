/*
 * Resolves a writable observation template by bid, looking in local storage first and falling back
 * to a remote fetch scoped to the current user's office. Remote responses are converted to
 * DocumentTemplateEntity with the two type converters and reported to analytics, including
 * no-change responses that still carry data. Every exception raised along the way is logged and
 * returned as Result.Failure rather than thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.documentTemplate

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.DocumentTemplateResponse
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTemplateTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTypeStatusConverter
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.documents.toDocumentEntity

class GetWritableObservationTemplateUseCase(
    private val localDocumentTemplateRepository: LocalDocumentTemplateRepositoryInterface,
    private val remoteDocumentTemplateRepository: DocumentRepository,
    private val documentTemplateTypeConverter: DocumentTemplateTypeConverter,
    private val documentTypeStatusConverter: DocumentTypeStatusConverter,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: LoggerRepository,
    private val analytics: ProcessRepository
) : UseCase<DocumentTemplateEntity, String>() {

    private val logTag = GetWritableObservationTemplateUseCase::class.java.simpleName

    class DisabledTemplateException(msg: String): Exception(msg)

    override suspend fun run(params: String): Result<DocumentTemplateEntity, Exception> {
        try {
            val localTemplate = localDocumentTemplateRepository.getWritableObservationTemplateByBid(params)

            // A local hit returns at once, with no office lookup, remote call, analytics or
            // logging.
            if (localTemplate != null) {
                return Result.Success(localTemplate)
            }

            // A missing office bid throws here, and the catch below turns it into a Failure.
            val officeBid = localUserRepository.getOfficeBid()
                ?: throw NullPointerException("officeBid")

            // The first fold branch handles failure results and the second handles success. The
            // fetched template is converted but not saved locally by this method.
            return remoteDocumentTemplateRepository.fetchTemplateByBid(officeBid, params)
                .fold(
                    {
                        // A no-change failure still carries the template, so it counts as a
                        // success. If its data is not a DocumentTemplateResponse, the cast throws
                        // and becomes a Failure.
                        if (it is SyncResult2.NoChangeFailure) {
                            analytics.trackNoChange(logTag)
                            Result.Success(
                                (it.data as DocumentTemplateResponse).toDocumentEntity(
                                    documentTemplateTypeConverter,
                                    documentTypeStatusConverter
                                )
                            )
                        } else {
                            // Prefers the carried exception; otherwise builds a message. For
                            // example, an HTTP failure with status 404 gives "code: 404, msg: …",
                            // and any other kind gives "code: Unknown".
                            throw it.exception
                                ?: Exception(
                                    "code: ${(it as? SyncResult2.HttpErrorFailure)?.statusCode ?: "Unknown"}, msg: ${it.message}"
                                )
                        }
                    },
                    {
                        analytics.trackSuccess(logTag)
                        Result.Success(
                            it.toDocumentEntity(
                                documentTemplateTypeConverter,
                                documentTypeStatusConverter
                            )
                        )
                    }
                )

        } catch (e: Exception) {
            logger.logException(logTag, e)
            return Result.Failure(e)
        }
    }
}
