package com.draremex.passforcare.domain.entities

import com.draremex.passsystem.clean.domain.model.enums.DocumentTypeStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.model.enums.TemplateType
import org.joda.time.DateTime

/** A document template as the domain sees it (stored copy of an office template). */
data class DocumentTemplateEntity(
    val uuid: String,
    val bid: String,
    val displayName: String?,
    val type: TemplateType,
    val version: Int,
    val reviewRequired: Boolean,
    val assessment: Boolean,
    val writable: Boolean,
    val lastSync: DateTime,
    val owner: OwnerType,
    val category: TemplateCategory,
    val subcategory: String?,
    val status: DocumentTypeStatus,
    val data: String?,
    val etag: String?,
    val ordering: List<String> = emptyList(),
    var position: Int? = null,
)
