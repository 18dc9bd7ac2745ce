/*
 * Sends an analytics event when a template belongs to the incident category. The category and
 * subcategory come from the document repository, and the event goes through the process
 * repository. Errors are logged instead of propagated.
 */
package com.draremex.passforcare.domain.usecases.document

import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory

class SendIncidentAnalyticsUseCase(
    private val analyticsService: ProcessRepository,
    private val localDocumentTemplateRepository: DocumentRepository,
    private val logger: LoggerRepository
) {

    data class RequiredData(
        val category: TemplateCategory,
        val subcategory: String?,
        val bid: String
    )

    suspend operator fun invoke(templateUuid: String) {
        try {
            val requiredData: RequiredData? = localDocumentTemplateRepository.getRequiredData(templateUuid)
            val category = requiredData?.category
            // A missing subcategory, or missing required data, is sent as an empty string.
            val subcategory = requiredData?.subcategory?:""

            // When the repository returns no data, category is null, so no event is sent.
            if (category == TemplateCategory.INCIDENT) {
                analyticsService.logEvent(
                    "document_type",
                    listOf(
                        "incident" to subcategory
                    )
                )
            }
        } catch (e: Exception) {
            logger.logException("SendIncidentAnalyticsUseCase", e)
        }
    }

}
