/*
 * Draws the drawable resource with the given id as an icon, tinted in the secondary text color.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.draremex.passsystem.R

@Composable
fun officeIcon(icon: Int) {
	Icon(
		painter = painterResource(icon),
		contentDescription = "",
		tint = colorResource(R.color.secondaryTextColor)
	)
}
