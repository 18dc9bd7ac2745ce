/*
 * Holds a care worker's profile and contact details, their document rows, and whether the current
 * user may add or view documents.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.model

import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem

data class CareWorker(
	val bid: String,
	val displayName: String,
	val roleName: String,
	val photoKey: String?,
	val tel: String?,
	val mobile: String?,
	val email: String?,
	val documentListItems: List<DocumentListItem>,
	val canCurrentUserAddOrViewMyDocs: Boolean
)
