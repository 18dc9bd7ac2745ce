/*
 * Shows one navigation row with a city icon and the change-office label, forwarding taps to
 * onClick.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.account.compose.AccountListItem.NavItem

@Composable
fun ColumnScope.changeOfficeContent(onClick: () -> Unit) {
	NavigationItem(NavItem(R.drawable.location_city, R.string.accountChangeOffice, onClick = { onClick() }))
}
