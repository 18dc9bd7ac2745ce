/*
 * Open base for detail rows: an optional drawable icon, a label, an optional hint and a call flag
 * that defaults to false.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

import androidx.annotation.DrawableRes

open class DetailListItem(
	@DrawableRes val iconResId: Int?,
	val label: String,
	val hint: String? = null,
	val canCall: Boolean = false
)
