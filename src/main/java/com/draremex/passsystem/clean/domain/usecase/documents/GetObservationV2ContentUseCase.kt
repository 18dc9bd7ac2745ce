/*
 * Supplies the base V2 content use case with a synthetic document, its template and its owner, for
 * a new observation. The template is looked up by docTypeBid. The document is built fresh on each
 * call, owned by a customer, marked complete and writable, and holds empty data.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passforcare.data.datasources.FileStorageDataSource
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.documentTemplate.GetWritableObservationTemplateUseCase
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson

import java.util.UUID

/**
 * All dependencies are forwarded unchanged to the base class, and this class keeps no fields of
 * its own.
 */
class GetObservationV2ContentUseCase(
    localUserRepository: LocalUserRepositoryInterface,
    getDocumentWebViewUseCase: GetDocumentWebViewUseCase,
    networkEnvironment: NetworkEnvironment,
    gson: Gson,
    getWritableObservationTemplateUseCase : GetWritableObservationTemplateUseCase,
    localDocumentTemplateRepository : LocalDocumentTemplateRepositoryInterface,
    logger: Logger,
    dataSourceDocumentFileManager: FileStorageDataSource,
) : GetBaseDocumentV2ContentUseCase<GetObservationV2ContentUseCase.Params>(
    localUserRepository,
    getDocumentWebViewUseCase,
    networkEnvironment,
    gson,
    getWritableObservationTemplateUseCase,
    localDocumentTemplateRepository,
    logger,
    dataSourceDocumentFileManager) {

    data class Params(
        val ownerBid : String,
        val taskUUID: String,
        val docTypeBid : String,
        val display : String
    )

    override suspend fun getDocument(params: Params): EntityDocument {
        /**
         * Each call draws a new random UUID and uses it as both bid and uuid, so two calls with
         * equal Params yield documents with different identities.
         */
        val templateUUID = UUID.randomUUID().toString()
        /**
         * This throws when no template matches docTypeBid, so no document is built for an unknown
         * type.
         */
        val template = getDocumentTemplate(params)
        /**
         * The template's display name wins, and params.display is used only when that name is
         * null. Data starts as the empty JSON object "{}", and version starts at 1.
         */
        return EntityDocument(
            bid = templateUUID,
            uuid = templateUUID,
            completionStatus = DocumentCompletionStatus.COMPLETE,
            data = "{}",
            displayName = template.displayName ?: params.display,
            isDownloaded = true,
            level = null,
            owner = OwnerType.CUSTOMER,
            ownerBid = params.ownerBid,
            permission = Permission.WRITE,
            prefetch = true,
            reviewDate = null,
            templateType = template.type.name,
            templateVersionUuid = template.uuid,
            draftData = null,
            version = 1
        )
    }

    override suspend fun getDocumentTemplate(params: Params): DocumentTemplateEntity {
        // The lookup by bid may return null, and that case becomes an NPE with the message
        // "template not found".
        return getDocumentTemplateByBid(params.docTypeBid) ?: throw NullPointerException("template not found")
    }

    override fun getOwnerBid(params: Params): String {
        return params.ownerBid
    }

    override fun getOwnerType(params: Params): OwnerType {
        return OwnerType.CUSTOMER
    }
}
