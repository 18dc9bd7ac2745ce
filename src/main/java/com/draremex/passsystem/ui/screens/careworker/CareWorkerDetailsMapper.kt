/*
 * Turns a care worker entity, their documents and the document templates into the details screen's
 * CareWorker model. The display name joins whichever of title, first name and surname are non-null
 * with single spaces, so a care worker with no title gives just the first name and surname. A
 * missing role becomes an empty string, and the access flag decides both the document list and
 * canCurrentUserAddOrViewMyDocs.
 */
package com.draremex.passsystem.ui.screens.careworker

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.EntityCareworker
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passsystem.clean.data.entity.documentTemplate.findPositionByBid
import com.draremex.passsystem.ui.utils.DocumentListItemMapper

/**
 * Details screen model; null when there is no care worker. Documents are listed only with access.
 */
fun mapToUiState(
    careworker: EntityCareworker?,
    documents: List<EntityDocument>,
    templates: List<DocumentTemplateEntity>,
    mapper: DocumentListItemMapper
): CareWorker? = careworker?.let { from ->
    CareWorker(
        bid = from.bid,
        title = from.title,
        displayName = listOfNotNull(from.title, from.firstName, from.surname).joinToString(" "),
        roleName = from.role ?: "",
        photoKey = from.photoKey,
        tel = from.tel,
        mobile = from.mobile,
        email = from.email,
        documentListItems = if (from.access) {
            // Each document is mapped with the care worker's bid, all the templates, a true flag
            // and the same template position. That position is looked up again for every document
            // from the bid.
            documents.map { entity ->
                mapper.toDocumentListItem(entity, from.bid, templates, true, findPositionByBid(templates, from.bid))
            }
        } else emptyList(),
        canCurrentUserAddOrViewMyDocs = from.access
    )
}
