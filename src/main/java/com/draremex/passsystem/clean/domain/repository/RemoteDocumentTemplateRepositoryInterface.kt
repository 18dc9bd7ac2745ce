/*
 * Three suspending template fetches, each with its own params and result type: a single document
 * template, an office's template list, and an observation task's template. The interface fixes
 * only these types; how and where each is fetched depends on the implementing class. Callers match
 * on the returned result types.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.domain.model.syncv2.DocumentTemplateParams
import com.draremex.passsystem.clean.domain.model.syncv2.DocumentTemplateResult
import com.draremex.passsystem.clean.domain.model.syncv2.ObservationTaskDocumentTemplateParams
import com.draremex.passsystem.clean.domain.model.syncv2.ObservationTaskDocumentTemplateResult
import com.draremex.passsystem.clean.domain.model.syncv2.OfficeTemplateListParams
import com.draremex.passsystem.clean.domain.model.syncv2.OfficeTemplateListResult

interface RemoteDocumentTemplateRepositoryInterface {
    suspend fun getDocumentTemplate(params: DocumentTemplateParams): DocumentTemplateResult
    suspend fun getOfficeTemplateList(params: OfficeTemplateListParams): OfficeTemplateListResult
    suspend fun getObservationTaskTemplate(params: ObservationTaskDocumentTemplateParams): ObservationTaskDocumentTemplateResult
}
