/*
 * Fetches one document template from the remote document repository by office bid and template
 * bid, stores it locally, and updates the type on local documents that use it. On a Right result,
 * the injected converters turn the response into a template entity. That entity is inserted, and
 * its type name is written to the documents keyed by the response uuid. A NoChangeFailure counts
 * as success. Any other failure becomes Result.Failure, and so does any exception thrown along the
 * way, which is caught.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTemplateTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTypeStatusConverter
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.documents.toDocumentEntity
import com.draremex.passsystem.shared.application.Logger

class SyncTemplateByBidUseCase(
    private val localDocumentTemplateRepository: LocalDocumentTemplateRepositoryInterface,
    private val repositoryDocuments: DocumentRepository,
    private val localDocumentRepository: LocalDocumentRepositoryInterface,
    private val documentTemplateTypeConverter: DocumentTemplateTypeConverter,
    private val documentTypeStatusConverter: DocumentTypeStatusConverter,
    private val logger: Logger
) : UseCase<Unit, SyncTemplateByBidUseCase.Params>() {

    data class Params(
        val officeBid: String,
        val token: String,
        val ownerType: OwnerType?,
        val bid: String
    )

    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try {
            val officeBid = params.officeBid
            val ownerType = params.ownerType
            val bid = params.bid

            val result = repositoryDocuments.fetchTemplateByBid(officeBid, params.bid)

            return when (result) {
                is Either.Right -> {
                    val response = result.value
                    val type = response.owner
                    logger.d(
                        SyncTemplateByBidUseCase::class.java,
                        "SYNC: TEMPLATE: DOCUMENT: Inserting Document. OwnerType: $type, bid: $bid"
                    )
                    // The conversion goes through the two injected converters. The type written to
                    // documents below is read from this converted entity, so documents get the
                    // same type name that was stored with the template.
                    val documentTemplate = response.toDocumentEntity(
                        documentTemplateTypeConverter,
                        documentTypeStatusConverter
                    )
                    localDocumentTemplateRepository.insert(documentTemplate)
                    // Documents are matched by the uuid carried in the fetched response, not by
                    // the requested bid. For example, a request for bid X whose response has uuid
                    // U updates the documents linked to U.
                    localDocumentRepository.updateTemplateType(response.uuid, documentTemplate.type.name)
                    Result.Success(Unit)
                }

                is Either.Left -> {
                    // A NoChangeFailure is reported as success, and neither local repository is
                    // touched.
                    when (val failure = result.value) {
                        is SyncResult2.NoChangeFailure -> {
                            Result.Success(Unit)
                        }
                        else -> {
                            // When the failure carries no exception, one is built from its
                            // message, so Result.Failure always has an exception to return.
                            val throwable = failure.exception ?: Exception(failure.message)
                            logger.d(
                                SyncTemplateByBidUseCase::class.java,
                                "SYNC: TEMPLATE: CareWorker: ${throwable}"
                            )
                            Result.Failure(throwable)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // This catches exceptions from the fetch, the conversion or either local write. If the
            // failure comes after the insert, the inserted template stays in place without the
            // document type update.
            logger.e(this::class.java, e)
            Result.Failure(e)
        }
    }

}
