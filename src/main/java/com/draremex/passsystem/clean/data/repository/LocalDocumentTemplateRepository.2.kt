package com.draremex.passsystem.clean.data.repository

import app.data.DbDocumentTemplate
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.data.models.DocumentTemplateCategory
import com.draremex.passforcare.data.models.DocumentTemplateType
import com.draremex.passforcare.data.models.DocumentTypeStatus as PassforcareDocumentTypeStatus
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passsystem.clean.domain.model.enums.DocumentTypeStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.model.enums.TemplateType

/**
 * Each mapper is a when expression with no else branch. Adding a constant to either enum stops
 * compilation until it is mapped both ways. UNKNOWN maps to UNKNOWN rather than being dropped or
 * rejected.
 */
fun DocumentOwnerType.toOwnerType(): OwnerType {
    return when(this) {
        DocumentOwnerType.CAREWORKER -> OwnerType.CAREWORKER
        DocumentOwnerType.CUSTOMER -> OwnerType.CUSTOMER
    }
}

fun OwnerType.toDocumentOwnerType(): DocumentOwnerType {
    return when(this) {
        OwnerType.CAREWORKER -> DocumentOwnerType.CAREWORKER
        OwnerType.CUSTOMER -> DocumentOwnerType.CUSTOMER
    }
}

fun DocumentTemplateCategory.toTemplateCategory(): TemplateCategory {
    return when(this) {
        DocumentTemplateCategory.DOCUMENT -> TemplateCategory.DOCUMENT
        DocumentTemplateCategory.ASSESSMENT -> TemplateCategory.ASSESSMENT
        DocumentTemplateCategory.PREADMISSION -> TemplateCategory.PREADMISSION
        DocumentTemplateCategory.OBSERVATION -> TemplateCategory.OBSERVATION
        DocumentTemplateCategory.INCIDENT -> TemplateCategory.INCIDENT
        DocumentTemplateCategory.UNKNOWN -> TemplateCategory.UNKNOWN
    }
}

fun TemplateCategory.toDocumentTemplateCategory(): DocumentTemplateCategory {
    return when(this) {
        TemplateCategory.DOCUMENT -> DocumentTemplateCategory.DOCUMENT
        TemplateCategory.ASSESSMENT -> DocumentTemplateCategory.ASSESSMENT
        TemplateCategory.PREADMISSION -> DocumentTemplateCategory.PREADMISSION
        TemplateCategory.OBSERVATION -> DocumentTemplateCategory.OBSERVATION
        TemplateCategory.INCIDENT -> DocumentTemplateCategory.INCIDENT
        TemplateCategory.UNKNOWN -> DocumentTemplateCategory.UNKNOWN
    }
}

fun DocumentTemplateType.toTemplateType(): TemplateType {
    return when(this) {
        DocumentTemplateType.SINGLE -> TemplateType.SINGLE
        DocumentTemplateType.MULTIPLE -> TemplateType.MULTIPLE
        DocumentTemplateType.UNKNOWN -> TemplateType.UNKNOWN
    }
}

fun TemplateType.toDocumentTemplateType(): DocumentTemplateType {
    return when(this) {
        TemplateType.SINGLE -> DocumentTemplateType.SINGLE
        TemplateType.MULTIPLE -> DocumentTemplateType.MULTIPLE
        TemplateType.UNKNOWN -> DocumentTemplateType.UNKNOWN
    }
}

/**
 * Both status mappers share this name. Kotlin picks the one to use from the receiver type, and the
 * import alias keeps the two enums apart.
 */
fun DocumentTypeStatus.toDocumentTypeStatus(): PassforcareDocumentTypeStatus {
    return when(this) {
        DocumentTypeStatus.ACTIVE -> PassforcareDocumentTypeStatus.ACTIVE
        DocumentTypeStatus.ACTIVE_MANAGERS -> PassforcareDocumentTypeStatus.ACTIVE_MANAGERS
        DocumentTypeStatus.ACTIVE_WRITEABLE -> PassforcareDocumentTypeStatus.ACTIVE_WRITEABLE
        DocumentTypeStatus.INACTIVE -> PassforcareDocumentTypeStatus.INACTIVE
        DocumentTypeStatus.DISABLED -> PassforcareDocumentTypeStatus.DISABLED
        DocumentTypeStatus.DELETED -> PassforcareDocumentTypeStatus.DELETED
        DocumentTypeStatus.UNKNOWN -> PassforcareDocumentTypeStatus.UNKNOWN
    }
}

fun PassforcareDocumentTypeStatus.toDocumentTypeStatus(): DocumentTypeStatus {
    return when(this) {
        PassforcareDocumentTypeStatus.ACTIVE -> DocumentTypeStatus.ACTIVE
        PassforcareDocumentTypeStatus.ACTIVE_MANAGERS -> DocumentTypeStatus.ACTIVE_MANAGERS
        PassforcareDocumentTypeStatus.ACTIVE_WRITEABLE -> DocumentTypeStatus.ACTIVE_WRITEABLE
        PassforcareDocumentTypeStatus.INACTIVE -> DocumentTypeStatus.INACTIVE
        PassforcareDocumentTypeStatus.DISABLED -> DocumentTypeStatus.DISABLED
        PassforcareDocumentTypeStatus.DELETED -> DocumentTypeStatus.DELETED
        PassforcareDocumentTypeStatus.UNKNOWN -> DocumentTypeStatus.UNKNOWN
    }
}

fun DocumentTemplateEntity.toDbDocumentTemplate(): DbDocumentTemplate {
    return DbDocumentTemplate(
       uuid = uuid,
       bid = bid,
       displayName = displayName,
       documentTemplateType = type.toDocumentTemplateType(),
       version = version,
       reviewRequired = reviewRequired,
       assessment = assessment,
       writable = writable,
       lastSync = lastSync,
       owner = owner.toDocumentOwnerType(),
       category = category.toDocumentTemplateCategory(),
       subcategory = subcategory,
       status = status.toDocumentTypeStatus(),
       json = data,
       etag = etag,
       ordering = ordering,
       position = position
    )
}

/**
 * A null ordering from the database becomes an empty list, so callers of the entity never have to
 * handle null. The column named json maps back to the entity field data.
 */
fun DbDocumentTemplate.toDocumentTemplateEntity(): DocumentTemplateEntity {
    return DocumentTemplateEntity(
        uuid = uuid,
        bid = bid,
        displayName = displayName,
        type = documentTemplateType.toTemplateType(),
        version = version,
        reviewRequired = reviewRequired,
        assessment = assessment,
        writable = writable,
        lastSync = lastSync,
        owner = owner.toOwnerType(),
        category = category.toTemplateCategory(),
        subcategory = subcategory,
        status = status.toDocumentTypeStatus(),
        data = json,
        etag = etag,
        ordering = ordering ?: listOf(),
        position = position
    )
}
