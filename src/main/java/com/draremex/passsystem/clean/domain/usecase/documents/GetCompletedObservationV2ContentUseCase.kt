/*
 * Turns an observation task's stored result into a completed, read-only customer document for the
 * V2 document content flow. It overrides the base use case's hooks for the document, its template,
 * the owner bid and the owner type, passing all shared dependencies straight to the base class.
 * The template is looked up by the task's template bid and made non-writable. The document is
 * built locally rather than fetched, with a random identity and fixed complete, downloaded and
 * read-permission values.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passforcare.data.datasources.FileStorageDataSource
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.model.ObservationTaskModel
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.documentTemplate.GetWritableObservationTemplateUseCase
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import java.util.UUID

class GetCompletedObservationV2ContentUseCase(
    // base dependencies
    localUserRepository: LocalUserRepositoryInterface,
    getDocumentWebViewUseCase: GetDocumentWebViewUseCase,
    networkEnvironment: NetworkEnvironment,
    gson: Gson,
    getWritableObservationTemplateUseCase: GetWritableObservationTemplateUseCase,
    localDocumentTemplateRepository: LocalDocumentTemplateRepositoryInterface,
    logger: Logger,
    dataSourceDocumentFileManager: FileStorageDataSource
): GetBaseDocumentV2ContentUseCase<GetCompletedObservationV2ContentUseCase.Params>(
    localUserRepository,
    getDocumentWebViewUseCase,
    networkEnvironment,
    gson,
    getWritableObservationTemplateUseCase,
    localDocumentTemplateRepository,
    logger,
    dataSourceDocumentFileManager
) {
    data class Params(val task: ObservationTaskModel)

    override suspend fun getDocument(params: Params): EntityDocument {
        /**
         * A new random UUID serves as both uuid and bid, so each call yields a different document
         * identity.
         */
        val docUuid = UUID.randomUUID().toString()
        /**
         * Loaded before the document is built so a missing template throws before anything else is
         * created.
         */
        val docTemplate = getDocumentTemplate(params)

        /**
         * When the task has no result, toString on the null value stores the text "null" as the
         * data.
         */
        return EntityDocument(
            uuid = docUuid,
            bid = docUuid,
            completionStatus = DocumentCompletionStatus.COMPLETE,
            data = (params.task.result?.data).toString(),
            displayName = params.task.displayName,
            isDownloaded = true,
            null,
            owner = OwnerType.CUSTOMER,
            ownerBid = params.task.customerBid,
            permission = Permission.READ,
            prefetch = true,
            null,
            templateType = docTemplate.type.name,
            templateVersionUuid = docTemplate.uuid,
            null,
            1
        )
    }

    override suspend fun getDocumentTemplate(params: Params): DocumentTemplateEntity {
        // Forcing writable to false keeps the completed observation read-only; a template that is
        // not found throws.
        return getDocumentTemplateByBid(bid = params.task.templateBid)?.copy(writable = false) ?: throw NullPointerException("template not found")
    }

    /**
     * The owner is always the task's customer, matching the fixed customer owner type below.
     */
    override fun getOwnerBid(params: Params): String {
        return params.task.customerBid
    }

    override fun getOwnerType(params: Params): OwnerType {
        return OwnerType.CUSTOMER
    }

}
