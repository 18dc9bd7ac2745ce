/*
 * Builds a care worker's detail model by combining the worker record with the documents that
 * worker owns and the templates those documents were made from. Documents are loaded first. Their
 * template version uuids are collected, and the matching templates are fetched in one call. The
 * worker record and both lists then go to the mapper. Any exception, including a null mapping
 * result, is logged at error level and returned as a Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.careworkersv2

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalCareWorkerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.model.CareWorker
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.mapping.CareWorkerData2PresentationMapper
import com.draremex.passsystem.shared.application.Logger

/**
 * Get the 'CareWorker' entity with associated documents and templates
 *
 */
class GetCareWorkerDetails constructor(
    private val careWorkersRepository: LocalCareWorkerRepositoryInterface,
    private val careWorkerData2PresentationMapper: CareWorkerData2PresentationMapper,
    private val localDocumentsRepository: LocalDocumentRepositoryInterface,
    private val templatesRepository: LocalDocumentTemplateRepositoryInterface,
    private val logger: Logger
) : UseCase<CareWorker, GetCareWorkerDetails.Params>() {
    data class Params(
        val careWorkerBid: String
    )

    override suspend fun run(params: Params): Result<CareWorker, Exception> {
        return try {
            // A null from the repository counts as no documents, so the templates are then
            // requested with an empty uuid list.
            val documents = localDocumentsRepository.getDocumentsByOwnerBid(OwnerType.CAREWORKER, params.careWorkerBid)?: emptyList()
            // Duplicate uuids are kept when several documents share one template version.
            val templateUuids = documents.map { it.templateVersionUuid }
            val templates = templatesRepository.getDocumentTemplatesByUuids(templateUuids)

            val entity = careWorkersRepository.getCareWorkerLiteDetails(params.careWorkerBid)
            // A null from the mapper becomes a NullPointerException whose message is the parameter
            // name, and the catch below returns it as a Failure.
            val worker =  careWorkerData2PresentationMapper.mapForDetails(entity, documents, templates)
                ?: throw NullPointerException("careWorkerBid")

            Result.Success(worker )

        } catch (e: Exception) {
            logger.e(this::class.java, e)
            Result.Failure(e)
        }
    }
}
