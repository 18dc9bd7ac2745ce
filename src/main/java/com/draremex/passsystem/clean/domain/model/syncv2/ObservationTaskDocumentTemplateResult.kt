/*
 * Holds an optional document template and an optional error; nothing stops both or neither being
 * set.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passsystem.shared.ErrorResponse

data class ObservationTaskDocumentTemplateResult(
    val documentTemplate: DocumentTemplateEntity? = null,
    val errorResponse: ErrorResponse? = null,
)
