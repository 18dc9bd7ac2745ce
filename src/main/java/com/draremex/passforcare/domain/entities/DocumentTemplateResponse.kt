package com.draremex.passforcare.domain.entities

/** A document template as sent by the backend, before it is stored. */
data class DocumentTemplateResponse(
    val uuid: String,
    val bid: String,
    val displayName: String?,
    val type: String?,
    val version: Int,
    val reviewRequired: Boolean,
    val assessment: Boolean?,
    val owner: String,
    val category: String,
    val subcategory: String?,
    val status: String?,
    val data: String,
    val ordering: List<String>,
)
