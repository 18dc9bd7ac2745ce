/*
 * Lays out a padded row that splits its width between a start slot and an end slot in a 1 to 0.25
 * weight ratio. The only thing the header state changes is how the two slots align vertically.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.CustomerInfoCardContent(
    headerState: CustomerInfoHeaderState,
    startContent: @Composable () -> Unit,
    endContent: @Composable () -> Unit
) {
    // When the header is collapsed, both slots are centred vertically. Otherwise they align to the
    // top of the row.
    Row(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp,
            bottom = 12.dp
        ),
        verticalAlignment = if (headerState.isCollapsed) Alignment.CenterVertically else Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            startContent()
        }
        // The weights 0.25 against 1 give this slot one fifth of the row's inner width. For
        // example, a 300dp row gets 60dp here and 240dp for the start slot.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.25f),
            contentAlignment = Alignment.TopStart
        ) {
            endContent()
        }
    }
}
