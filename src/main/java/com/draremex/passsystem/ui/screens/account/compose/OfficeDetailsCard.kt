/*
 * Lays out an office's details as a white column of icon rows: name, on-call, landline and mobile
 * numbers, address and email.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.draremex.passforcare.domain.entities.EntityOffice
import com.draremex.passsystem.R

@Composable
fun ColumnScope.officeDetailsCard(office: EntityOffice, handler: (String?) -> Unit) {
	// Top-start arrangement stacks the rows from the top-left on a white background.
	Column(
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
		modifier = Modifier.background(color = Color.White)
	) {
		Item(office.displayName, R.drawable.location_city)
		// Only the three phone rows receive a label and the handler; the other rows take just text
		// and an icon.
		Item(office.oncall, R.drawable.phone_in_talk, R.string.OfficeOncallNumLabel, handler)
		Item(office.tel, R.drawable.phone_in_talk, R.string.OfficeContactNum, handler)
		Item(office.mobile, R.drawable.phone_in_talk, R.string.OfficeMobileNum, handler)
		Item(office.buildAddress(), R.drawable.location_on)
		Item(office.email, R.drawable.email)
	}
}
