/*
 * Carries an optional etag, a skip flag, a template entity and an optional error response.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passsystem.shared.ErrorResponse

/**
 * Unlike the adhoc task result, etag defaults to null rather than empty.
 */
data class DocumentTemplateResult(
    val etag: String? = null,
    val shouldSkip: Boolean = true,
    val template: DocumentTemplateEntity? = null,
    val errorResponse: ErrorResponse? = null
)
