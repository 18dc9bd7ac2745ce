/*
 * Supplies row content that shows an edit icon, a 2dp gap and a label styled with bodyTextStyle.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The RowScope receiver means this lambda runs only inside a row, such as a button's content slot,
 * which places the three items side by side.
 */
object ProfileImageDialogSingletons {
    // Content of the "Update photo" button
    val lambda1: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Edit, contentDescription = "")
        Spacer(Modifier.width(2.dp))
        Text("Update photo", style = bodyTextStyle)
    }
}
