/*
 * Loads the document templates the current user may create for an owner and turns each into a
 * display item through a mapper supplied by the caller. The user's manager flag picks a role, and
 * that role filters regular templates. Incident templates are fetched by owner type alone.
 * Templates that the mapper turns into null are dropped, and any exception is logged and returned
 * as a failure instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.mapper.BaseMapper
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.UserRole
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetCreatableDocumentTemplates(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localDocumentTEmplateRepository: LocalDocumentTemplateRepositoryInterface,
    private val logger: Logger
) : UseCase<List<Any>, GetCreatableDocumentTemplates.Params>() {
    /**
     * The mapper receives each template entity together with ownerBid, so its output can depend on
     * the owner.
     */
    data class Params(
        val ownerType: OwnerType,
        val ownerBid: String,
        val isIncident: Boolean,
        val mapper: BaseMapper<DocumentTemplateEntity, *, String>
    )

    override suspend fun run(params: Params): Result<List<Any>, Exception> {
        return try {
            val isManager = localUserRepository.getIsUserManager()
            // Non-managers fall back to CARE_WORKER. The role's enum name is passed to the
            // repository as a plain string.
            val role = if (isManager) {
                UserRole.CARE_MANAGER
            } else {
                UserRole.CARE_WORKER
            }

            // The incident branch ignores ownerBid and role, so every user sees the same incident
            // templates for an owner type.
            val list =
                if (params.isIncident) localDocumentTEmplateRepository.getWritableIncidentTemplates(
                    params.ownerType
                ) else localDocumentTEmplateRepository.getWritableTemplates(
                    params.ownerType,
                    params.ownerBid,
                    role.name
                )


            val result = list.mapNotNull {
                params.mapper.map(it, params.ownerBid)
            }

            Result.Success(result)
        } catch (e: Exception) {
            logger.d(GetCreatableDocumentTemplates::class.java, e)
            Result.Failure(e)
        }
    }
}
