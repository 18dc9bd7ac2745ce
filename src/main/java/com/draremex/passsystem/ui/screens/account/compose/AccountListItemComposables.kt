/*
 * Holds a shared trailing icon for account list items.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.draremex.passsystem.R

object AccountListItemComposables {
    /**
     * A single lambda held in the object, so every list item that uses it passes the same
     * instance; the icon is tinted from a colour resource.
     */
    val AccountListIconLambda:  @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_next_button),
            contentDescription = "",
            tint = colorResource(R.color.light_grey_test)
        )
    }
}
