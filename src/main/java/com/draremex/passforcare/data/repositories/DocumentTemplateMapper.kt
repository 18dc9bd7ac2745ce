/*
 * Converts document-template rows and owner types between the data layer and the domain layer. The
 * template conversion builds a DocumentTemplateEntity positionally from the row's fields. It
 * translates each data-layer enum to the domain constant of the same name, and delegates the owner
 * field to toOwnerType.
 */
package com.draremex.passforcare.data.repositories

import app.data.DbDocumentTemplate
import com.draremex.passforcare.data.datasources.toOwnerType
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.data.models.DocumentTemplateCategory
import com.draremex.passforcare.data.models.DocumentTemplateType
import com.draremex.passforcare.data.models.DocumentTypeStatus
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.model.enums.TemplateType
import com.draremex.passsystem.clean.domain.model.enums.DocumentTypeStatus as DomainDocumentTypeStatus

/**
 * Because this when has no else branch, adding a constant to OwnerType stops compilation here
 * until it is mapped.
 */
fun OwnerType.toDocumentOwnerType(): DocumentOwnerType {
    return when (this) {
        OwnerType.CUSTOMER -> DocumentOwnerType.CUSTOMER
        OwnerType.CAREWORKER -> DocumentOwnerType.CAREWORKER
    }
}

/**
 * Arguments are passed by position, so their order must match the DocumentTemplateEntity
 * constructor. Reordering two fields of the same type would misassign them without any compile
 * error.
 */
fun DbDocumentTemplate.toDocumentTemplateEntity() = DocumentTemplateEntity(
    uuid,
    bid,
    displayName,
    when (documentTemplateType) {
        DocumentTemplateType.SINGLE -> TemplateType.SINGLE
        DocumentTemplateType.MULTIPLE -> TemplateType.MULTIPLE
        // UNKNOWN is carried through rather than rejected, so unrecognised template types stay
        // distinguishable after conversion.
        DocumentTemplateType.UNKNOWN -> TemplateType.UNKNOWN
    },
    version,
    reviewRequired,
    assessment,
    writable,
    lastSync,
    owner.toOwnerType(),
    when (category) {
        DocumentTemplateCategory.DOCUMENT -> TemplateCategory.DOCUMENT
        DocumentTemplateCategory.ASSESSMENT -> TemplateCategory.ASSESSMENT
        DocumentTemplateCategory.PREADMISSION -> TemplateCategory.PREADMISSION
        DocumentTemplateCategory.OBSERVATION -> TemplateCategory.OBSERVATION
        DocumentTemplateCategory.INCIDENT -> TemplateCategory.INCIDENT
        DocumentTemplateCategory.UNKNOWN -> TemplateCategory.UNKNOWN
    },
    subcategory,
    when (status) {
        DocumentTypeStatus.ACTIVE -> DomainDocumentTypeStatus.ACTIVE
        DocumentTypeStatus.ACTIVE_MANAGERS -> DomainDocumentTypeStatus.ACTIVE_MANAGERS
        DocumentTypeStatus.ACTIVE_WRITEABLE -> DomainDocumentTypeStatus.ACTIVE_WRITEABLE
        DocumentTypeStatus.INACTIVE -> DomainDocumentTypeStatus.INACTIVE
        DocumentTypeStatus.DISABLED -> DomainDocumentTypeStatus.DISABLED
        DocumentTypeStatus.DELETED -> DomainDocumentTypeStatus.DELETED
        DocumentTypeStatus.UNKNOWN -> DomainDocumentTypeStatus.UNKNOWN
    },
    json,
    etag,
    ordering.orEmpty(),
    position
)
