/*
 * Builds the DocumentParams request for one document of a list item, combining the item's owner
 * with the caller's office, token and document id.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.mapping

import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.document.DocumentParams

class DocumentListItemToDocumentParamsMapper {

    fun map(from: DocumentListItem, documentBid: String, officeBid: String, token: String) =
        DocumentParams(
            officeBid = officeBid,
            token = token,
            ownerType = if (from.isSubjectCareWorker) {
                OwnerType.CAREWORKER
            } else {
                OwnerType.CUSTOMER
            },
            ownerBid = from.ownerBid,
            documentBid = documentBid
        )
}
