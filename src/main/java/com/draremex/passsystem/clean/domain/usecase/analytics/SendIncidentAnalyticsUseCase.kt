/*
 * Looks up a document template by uuid and, only when its category is INCIDENT, logs a
 * "document_type" analytics event that carries the subcategory under the key "incident". The
 * subcategory is passed through the analytics service's parameter length check before the event is
 * logged. Any exception from the lookup or the analytics calls is logged at debug level and
 * returned as a Failure instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.analytics

import androidx.core.os.bundleOf
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class SendIncidentAnalyticsUseCase  constructor(private val analyticsService: AnalyticsService,
                                                        private val localDocumentTemplateRepository: LocalDocumentTemplateRepositoryInterface,
                                                        private val logger: Logger,
) : UseCase<Unit, String>()  {

    override suspend fun run(params: String): Result<Unit, Exception> {
        return try {
            val data = localDocumentTemplateRepository.getRequiredDataByUuid(params)
            val category = data?.category
            // A template with no subcategory still sends an event, with "" as the value.
            val subcategory = data?.subcategory?:""

            // If no template is found, category is null, so no event is sent and the result is
            // still Success.
            if(category == TemplateCategory.INCIDENT){
                analyticsService.checkForParamNameLengthLimit(subcategory)
                analyticsService.logEvent(name = "document_type", params = bundleOf(Pair("incident", subcategory))  )
            }
            Result.Success(Unit)

        } catch (e: Exception) {
            logger.d(this::class.java, e)
            Result.Failure(e)
        }

    }

    data class RequiredData(
        val category: TemplateCategory,
        val subcategory: String?,
        val bid: String
    )
}
