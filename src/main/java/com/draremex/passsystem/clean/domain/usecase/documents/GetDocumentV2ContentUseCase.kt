/*
 * Feeds a stored document into the shared V2 content flow of GetBaseDocumentV2ContentUseCase. The
 * base class receives the injected collaborators, and this subclass answers its four hooks from a
 * Params value. The document comes from the local repository, and the template comes from the
 * inherited lookup by UUID.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passforcare.data.datasources.FileStorageDataSource
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.documentTemplate.GetWritableObservationTemplateUseCase
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson

class GetDocumentV2ContentUseCase(
    localUserRepository: LocalUserRepositoryInterface,
    getDocumentWebViewUseCase: GetDocumentWebViewUseCase,
    networkEnvironment: NetworkEnvironment,
    gson: Gson,
    val localDocumentRepository: LocalDocumentRepositoryInterface,
    getWritableObservationTemplateUseCase: GetWritableObservationTemplateUseCase,
    localDocumentTemplateRepository: LocalDocumentTemplateRepositoryInterface,
    logger: Logger,
    dataSourceDocumentFileManager: FileStorageDataSource,
) : GetBaseDocumentV2ContentUseCase<GetDocumentV2ContentUseCase.Params>(
    localUserRepository,
    getDocumentWebViewUseCase,
    networkEnvironment,
    gson,
    getWritableObservationTemplateUseCase,
    localDocumentTemplateRepository,
    logger,
    dataSourceDocumentFileManager,
) {
    /**
     * The document and its template are identified separately by UUID. forceReadOnly defaults to
     * false and is only forwarded to the document lookup.
     */
    data class Params(
        val ownerBid: String,
        val ownerType: OwnerType,
        val documentUUID: String,
        val templateUUID: String,
        val forceReadOnly: Boolean = false
    )

    /**
     * Looks the document up by documentUUID and passes forceReadOnly to the repository. A null
     * result is thrown as NullPointerException instead of being returned as a Result failure, so a
     * missing document aborts the call.
     */
    override suspend fun getDocument(params: Params): EntityDocument {
        return localDocumentRepository.getDocumentByUuid(
            params.documentUUID,
            params.forceReadOnly,
        ) ?: throw NullPointerException("document not found")
    }

    /**
     * Resolves the template from templateUUID alone, independent of the document loaded above. A
     * missing template is thrown as NullPointerException in the same way.
     */
    override suspend fun getDocumentTemplate(params: Params): DocumentTemplateEntity {
        return getDocumentTemplateByUUID(params.templateUUID)
            ?: throw NullPointerException("template not found")
    }

    /**
     * Owner identity is taken straight from params, not from the loaded document.
     */
    override fun getOwnerBid(params: Params): String {
        return params.ownerBid
    }

    override fun getOwnerType(params: Params): OwnerType {
        return params.ownerType
    }
}
