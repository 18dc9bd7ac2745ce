/*
 * Fetches document templates from the remote sync API and turns each response into a domain
 * result. Each suspending method makes one SyncV3Api call with fields taken from its params
 * object, then hands the raw response to a matching injected mapper. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.component.network.SyncV3Api
import com.draremex.passsystem.clean.data.mapper.syncv2.DocumentTemplateResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.DocumentTemplatesListResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.ObservationTaskDocumentTemplateResultDataToDomainMapper
import com.draremex.passsystem.clean.domain.model.syncv2.DocumentTemplateParams
import com.draremex.passsystem.clean.domain.model.syncv2.DocumentTemplateResult
import com.draremex.passsystem.clean.domain.model.syncv2.ObservationTaskDocumentTemplateParams
import com.draremex.passsystem.clean.domain.model.syncv2.ObservationTaskDocumentTemplateResult
import com.draremex.passsystem.clean.domain.model.syncv2.OfficeTemplateListParams
import com.draremex.passsystem.clean.domain.model.syncv2.OfficeTemplateListResult
import com.draremex.passsystem.clean.domain.repository.RemoteDocumentTemplateRepositoryInterface

/**
 * Holds only injected, read-only collaborators, so one instance can serve repeated calls.
 */
class RemoteDocumentTemplateRepository(
    private val syncV3Api: SyncV3Api,
    private val documentTemplateResultDataToDomainMapper: DocumentTemplateResultDataToDomainMapper,
    private val documentTemplatesListResultDataToDomainMapper: DocumentTemplatesListResultDataToDomainMapper,
    private val observationTaskDocumentTemplateResultDataToDomainMapper: ObservationTaskDocumentTemplateResultDataToDomainMapper
) : RemoteDocumentTemplateRepositoryInterface {
    /**
     * A null token is sent as an empty string rather than left out; the etag, office and document
     * type identifiers pass through unchanged. Exceptions from the API call are not caught here
     * and reach the caller.
     */
    override suspend fun getDocumentTemplate(params: DocumentTemplateParams): DocumentTemplateResult =
        documentTemplateResultDataToDomainMapper.map(
            syncV3Api.getDocumentTemplate(
                params.etag,
                params.token ?: "",
                params.officeBid,
                params.docTypeUuid
            )
        )

    /**
     * Token handling matches getDocumentTemplate, but the request is scoped to the office alone,
     * with no document type.
     */
    override suspend fun getOfficeTemplateList(params: OfficeTemplateListParams): OfficeTemplateListResult =
        documentTemplatesListResultDataToDomainMapper.map(
            syncV3Api.getOfficeTemplateList(
                params.etag, params.token ?: "", params.officeBid
            )
        )

    override suspend fun getObservationTaskTemplate(
        params: ObservationTaskDocumentTemplateParams
    ):  ObservationTaskDocumentTemplateResult {
        // Unlike the other two methods, this sends the params' credentials instead of a token, and
        // it also passes docTypeBid to the mapper next to the response, so the mapper gets that
        // identifier separately from the response data.
        return observationTaskDocumentTemplateResultDataToDomainMapper.map(
                syncV3Api.getObservationDocumentTemplateV1(
                    params.credentials, params.officeBid, params.docTypeBid
                ), params.docTypeBid
        )
    }
}
