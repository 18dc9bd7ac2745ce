/*
 * Turns care worker entities into presentation models for the workers list and the worker details
 * screen, filling in text defaults and deriving flags. Document entities are passed one by one to
 * the injected document mapper, together with the worker's bid and the templates, and only when
 * the worker's access flag is set.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2.mapping

import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkerEntity
import com.draremex.passsystem.clean.data.entity.document.DocumentEntity
import com.draremex.passsystem.clean.data.entity.documentTemplate.DocumentTemplateEntity
import com.draremex.passsystem.clean.data.entity.documentTemplate.findPositionByBid
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.mapping.DocumentEntityToDocumentListItemMapper
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorker
import com.draremex.passsystem.clean.utils.resource.notNullOrEmpty

class CareWorkerData2PresentationMapper(
    private val documentsListItemMapper: DocumentEntityToDocumentListItemMapper
) {

    /**
     * hasDetails is true when mobile or email passes notNullOrEmpty, or when access is set; with
     * no mobile, no email and access false, the row has no details.
     */
    fun mapForList(from: CareWorkerEntity, imageRetrievalCredentials: String) = CareWorker(
        bid = from.bid,
        from.firstName.orEmpty(),
        from.surname.orEmpty(),
        photoKey = from.photoKey,
        role = from.role,
        hasDetails = from.mobile.notNullOrEmpty() || from.email.notNullOrEmpty() || from.access,
        credentials = imageRetrievalCredentials
    )

    /**
     * Returns null for a null entity; the name joins only the non-null parts with spaces, so a
     * null title with Ann and Lee gives Ann Lee, and a null role becomes an empty string.
     */
    fun mapForDetails(
        from: CareWorkerEntity?,
        documents: List<DocumentEntity>,
        templates: List<DocumentTemplateEntity>
    ): com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.model.CareWorker? =
        from?.let {
            com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.model.CareWorker(
                bid = from.bid,
                displayName = listOfNotNull(from.title, from.firstName, from.surname).joinToString(" "),
                roleName = from.role ?: "",
                photoKey = from.photoKey,
                tel = from.tel,
                mobile = from.mobile,
                email = from.email,
                documentListItems = if (from.access) {
                    // Without access this list is empty and the add-or-view flag is false.
                    documents.map { entity ->
                        documentsListItemMapper.map(
                            from = entity,
                            ownerBid = from.bid,
                            templates = templates,
                            isSubjectCareWorker = true,
                            position = findPositionByBid(templates, from.bid)
                        )
                    }
                } else emptyList(),
                canCurrentUserAddOrViewMyDocs = from.access
            )
        }

}
