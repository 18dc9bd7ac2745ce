package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.DocumentTemplateResponse
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTemplateTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTypeStatusConverter
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import app.mapping.DateTimeUtils

fun getCategory(value: String?): TemplateCategory{
    // Exact, case-sensitive match on the enum name; null or any unmatched value becomes UNKNOWN
    // instead of throwing as valueOf would.
    return TemplateCategory.values().firstOrNull{ it.name == value} ?: TemplateCategory.UNKNOWN
}

fun DocumentTemplateResponse.toDocumentEntity(
    documentTemplateTypeConverter: DocumentTemplateTypeConverter,
    documentTypeStatusConverter: DocumentTypeStatusConverter,
    writable: Boolean = false
): DocumentTemplateEntity {
    return DocumentTemplateEntity(
        uuid = uuid,
        bid = bid,
        displayName = displayName,
        type =  documentTemplateTypeConverter.to(type ?: ""),
        version = version,
        reviewRequired = reviewRequired,
        assessment = assessment ?: false,
        writable = writable,
        lastEditTimestamp = DateTimeUtils.now2(),
        ownerType = if (this.owner.equals("CAREWORKER", true)) {
            OwnerType.CAREWORKER
        } else {
            OwnerType.CUSTOMER
        },
        category = getCategory(this.category),
        subcategory = subcategory,
        status = documentTypeStatusConverter.to(status),
        data = data,
        ordering = ordering
    )
}
