/*
 * Makes sure a template version identified by uuid is available locally and updates the type on
 * documents that reference it. The local template repository is checked first, and a hit returns
 * success with no remote call. Otherwise the remote repository's fetchAndSaveDocumentTemplates is
 * called with the uuid and the office bid. If that succeeds, the response type is written to the
 * documents linked to that uuid. Failure handling matches the by-bid sync: NoChangeFailure is
 * success, while other failures and thrown exceptions become Result.Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class SyncTemplateByUuidUseCase(
    private val localDocumentTemplateRepository: LocalDocumentTemplateRepositoryInterface,
    private val repositoryDocuments: DocumentRepository,
    private val localDocumentRepository: LocalDocumentRepositoryInterface,
    private val logger: Logger
) : UseCase<Unit, SyncTemplateByUuidUseCase.Params>() {

    data class Params(
        val officeBid: String,
        val token: String,
        val templateVersionUuid: String,
    )

    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try {
            val templateVersionUuid = params.templateVersionUuid

            // This early return skips both the network call and the type update. Documents are
            // therefore relabelled only when the template is fetched during this call.
            if (localDocumentTemplateRepository.existsInByUuid(templateVersionUuid)) {
                return Result.Success(Unit)
            }

            // This use case performs no local template insert of its own; the only local write
            // after this call is the document type update below.
            val result = repositoryDocuments.fetchAndSaveDocumentTemplates(
                templateVersionUuid,
                params.officeBid
            )

            return when (result) {
                is Either.Right -> {
                    val response = result.value
                    val bid = response.bid
                    val uuid = response.uuid
                    val owner = response.owner
                    logger.d(
                        SyncTemplateByUuidUseCase::class.java,
                        "SYNC: TEMPLATE: $bid: INSERTING: $uuid, owner: $owner"
                    )
                    // Documents are matched by the requested uuid rather than the response's uuid.
                    // A null response type is stored as the literal text UNKNOWN.
                    localDocumentRepository.updateTemplateType(
                        templateVersionUuid,
                        response.type ?: "UNKNOWN"
                    )
                    Result.Success(Unit)
                }

                is Either.Left -> {
                    when (val failure = result.value) {
                        is SyncResult2.NoChangeFailure -> {
                            Result.Success(Unit)
                        }
                        else -> {
                            val throwable = failure.exception ?: Exception(failure.message)
                            // The failure is logged at error level with its class name, message,
                            // office and uuid, so the failed version can be identified from the
                            // log alone.
                            logger.e(
                                SyncTemplateByUuidUseCase::class.java,
                                "SYNC: TEMPLATE FAILED - " +
                                        "Type: ${failure::class.java.simpleName} | " +
                                        "message: ${failure.message} | " +
                                        "office: ${params.officeBid} | " +
                                        "uuid: ${params.templateVersionUuid}"
                            )
                            Result.Failure(throwable)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Unexpected exceptions, including those from the existence check or the type update,
            // are logged at debug level and returned as failures.
            logger.d(this::class.java, e)
            Result.Failure(e)
        }
    }

}
