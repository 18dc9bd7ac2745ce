package com.draremex.passforcare.domain.entities

/** The office's document templates as sent by the backend, with the customer assessments' order. */
data class DocumentTemplateListResponse(
    val documentTemplates: List<DocumentTemplateResponse>,
    val customerAssessmentsOrdering: List<String>?,
)
