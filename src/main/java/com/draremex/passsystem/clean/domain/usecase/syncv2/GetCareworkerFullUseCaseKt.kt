/*
 * Converts a synced Document into the local EntityDocument record, always tagging it as owned by a
 * careworker under the given owner bid. The document's nullable DocumentPermission is translated
 * into the app's Permission type, and a missing permission becomes NONE.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passforcare.domain.entities.Document
import com.draremex.passforcare.domain.entities.DocumentPermission
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType

internal fun Document.toDocumentEntity(ownerBid: String): EntityDocument {
    return EntityDocument(
        uuid = uuid,
        bid = bid,
        completionStatus = DocumentCompletionStatus.fromString(status.name),
        data = json,
        displayName = displayName,
        prefetch,
        version = version,
        owner = OwnerType.CAREWORKER,
        ownerBid = ownerBid,
        permission = this.permission.toPermission(),
        prefetch = prefetch,
        reviewDate = review,
        templateVersionUuid = this.templateVersionUuid
    )
}

/**
 * Because this when is used as a value over a nullable enum, it must cover null and every
 * DocumentPermission constant, so a new constant will not compile until it is mapped here.
 */
private fun DocumentPermission?.toPermission(): Permission {
    return when (this) {
        null -> Permission.NONE
        DocumentPermission.READ -> Permission.READ
        DocumentPermission.WRITE -> Permission.WRITE
        DocumentPermission.NONE -> Permission.NONE
    }
}
