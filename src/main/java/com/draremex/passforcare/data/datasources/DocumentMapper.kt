/*
 * Converts documents between the domain EntityDocument and the database DbDocument in both
 * directions. Both constructors take positional arguments, so the argument order must match each
 * constructor exactly. Completion status and permission each exist as two separate enums, one
 * domain and one data, and are translated constant by constant, while owner type goes through the
 * extension functions at the end. A null data field becomes "{}" in both directions, so a document
 * stored without data reads back with "{}" rather than null.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.data.models.DocumentPermission
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import app.data.DbDocument

/**
 * Each when has no else branch, so adding a constant to either enum breaks compilation until a
 * matching branch is written here.
 */
fun EntityDocument.toDocumentRecord(): DbDocument {
    return DbDocument(
        uuid,
        bid,
        when (completionStatus) {
            DocumentCompletionStatus.INCOMPLETE -> com.draremex.passforcare.data.models.DocumentCompletionStatus.INCOMPLETE
            DocumentCompletionStatus.PARTIALLY_COMPLETE -> com.draremex.passforcare.data.models.DocumentCompletionStatus.PARTIALLY_COMPLETE
            DocumentCompletionStatus.COMPLETE -> com.draremex.passforcare.data.models.DocumentCompletionStatus.COMPLETE
        }, data ?: "{}", displayName, isDownloaded, level,
        owner.toDocumentOwnerType(),
        ownerBid, when (permission) {
            Permission.READ -> DocumentPermission.READ
            Permission.WRITE -> DocumentPermission.WRITE
            Permission.NONE -> DocumentPermission.NONE
        }
        , prefetch, reviewDate, templateType, templateVersionUuid, version
    )
}

/**
 * Passes null for the EntityDocument argument between templateVersionUuid and version, so that
 * field is never filled from the database record.
 */
fun DbDocument.toEntityDocument(): EntityDocument {

    return EntityDocument(
        uuid,
        bid,
        when (completionStatus) {
            com.draremex.passforcare.data.models.DocumentCompletionStatus.INCOMPLETE -> DocumentCompletionStatus.INCOMPLETE
            com.draremex.passforcare.data.models.DocumentCompletionStatus.PARTIALLY_COMPLETE -> DocumentCompletionStatus.PARTIALLY_COMPLETE
            com.draremex.passforcare.data.models.DocumentCompletionStatus.COMPLETE -> DocumentCompletionStatus.COMPLETE
        },
        data ?: "{}", displayName, isDownloaded, level,
        owner.toOwnerType(),
        ownerBid, when (permission) {
            DocumentPermission.READ -> Permission.READ
            DocumentPermission.WRITE -> Permission.WRITE
            DocumentPermission.NONE -> Permission.NONE
        }
        , prefetch, reviewDate, templateType, templateVersionUuid,
        null,
        version
    )

}

/**
 * Owner types map one to one by constant name; the when is exhaustive, so a new constant fails
 * compilation here.
 */
fun OwnerType.toDocumentOwnerType(): DocumentOwnerType = when (this) {
    OwnerType.CAREWORKER -> DocumentOwnerType.CAREWORKER
    OwnerType.CUSTOMER -> DocumentOwnerType.CUSTOMER
}

fun toTempDocumentOwnerType(ownerType: OwnerType): DocumentOwnerType = ownerType.toDocumentOwnerType()

fun DocumentOwnerType.toOwnerType(): OwnerType = when (this) {
    DocumentOwnerType.CAREWORKER -> OwnerType.CAREWORKER
    DocumentOwnerType.CUSTOMER -> OwnerType.CUSTOMER
}
