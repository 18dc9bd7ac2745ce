/*
 * Loads the locally stored documents of one care worker, fetches the templates behind them in one
 * batch, and maps each document to a list item carrying its template position. Any exception is
 * logged and returned as a failure rather than thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.careworkersv2

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.documentTemplate.findPositionByBid
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.document.DocumentListItem
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.mapping.DocumentEntityToDocumentListItemMapper
import com.draremex.passsystem.shared.application.Logger

class GetCareWorkerDocumentsUseCase(
    private val localDocumentsRepository: LocalDocumentRepositoryInterface,
    private val mapperDocuments: DocumentEntityToDocumentListItemMapper,
    private val templatesRepository: LocalDocumentTemplateRepositoryInterface,
    private val logger: Logger,
) : UseCase<List<DocumentListItem>?, GetCareWorkerDocumentsUseCase.Params>() {

	data class Params(
		val careWorkerBid: String,
	)

	override suspend fun run(params: Params): Result<List<DocumentListItem>?, Exception> {
		try {
			// A null repository result becomes an empty list, so a care worker without documents
			// yields Success with an empty list.
			val documents = localDocumentsRepository.getDocumentsByOwnerBid(OwnerType.CAREWORKER, params.careWorkerBid).orEmpty()
			// Uuids are passed on as mapped, duplicates included.
			val templateVersionUuids = documents.map { it.templateVersionUuid }
			val templates = templatesRepository.getDocumentTemplatesByUuids(templateVersionUuids)
			// Each item is mapped with isAoO set to true, and the position is looked up by the
			// document bid, with a null bid looked up as an empty string.
			val models: List<DocumentListItem> = documents.map { doc ->
				mapperDocuments.map(doc, params.careWorkerBid, templates, isAoO = true, position = templates.findPositionByBid(doc.bid.orEmpty()))
			}
			return Result.Success(models)
		} catch (e: Exception) {
			// Logged at error level, unlike the debug level used for the care worker list.
			logger.e(GetCareWorkerDocumentsUseCase::class.java, e)
			return Result.Failure(e)
		}
	}

}
