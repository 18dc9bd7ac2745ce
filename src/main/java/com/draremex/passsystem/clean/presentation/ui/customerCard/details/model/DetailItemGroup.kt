/*
 * Pairs a group label with its list of detail rows.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

data class DetailItemGroup(
	val label: String,
	val detailItems: List<DetailListItem>
)
