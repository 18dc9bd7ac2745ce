/*
 * Immutable result holding an optional etag, an ordering list of strings, template entities and an
 * error, with shouldSkip defaulting to true.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passsystem.shared.ErrorResponse

/**
 * A default-constructed instance has every nullable field null and shouldSkip true.
 */
data class OfficeTemplateListResult(
    val etag: String? = null,
    val shouldSkip: Boolean = true,
    val customerAssessmentsOrdering: List<String>? = null,
    val templates: List<DocumentTemplateEntity>? = null,
    val errorResponse: ErrorResponse? = null
)
