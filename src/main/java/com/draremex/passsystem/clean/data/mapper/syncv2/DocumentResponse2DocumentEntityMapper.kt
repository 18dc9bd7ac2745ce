/*
 * Copies a parsed DocumentFull field by field into an EntityDocument for storage. prefetch,
 * isDownloaded and ownerBid do not come from the response, so the caller supplies them.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passsystem.clean.domain.model.syncv2.document.DocumentResult

class DocumentResponse2DocumentEntityMapper {

    fun map(from: DocumentResult.DocumentFull, prefetch: Boolean, isDownloaded: Boolean, ownerBid: String) = EntityDocument(
        uuid = from.uuid,
        bid = from.bid,
        completionStatus = from.completionStatus,
        data = from.data,
        displayName = from.displayName,
        isDownloaded = isDownloaded,
        level = from.level,
        owner = from.owner,
        ownerBid = ownerBid,
        permission = from.permission,
        prefetch = prefetch,
        reviewDate = from.reviewDate,
        templateType = from.templateType,
        templateVersionUuid = from.templateVersionUuid,
        version = from.version
    )
}
