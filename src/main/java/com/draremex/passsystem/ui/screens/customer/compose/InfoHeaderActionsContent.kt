/*
 * Shows the access-key control in an end-aligned row only while headerState allows it, sending its
 * clicks to the listeners' onAccessKeyClicked.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun InfoHeaderActionsContent(
    headerState: CustomerInfoHeaderState,
    actions: CustomerHeaderListeners,
) {
    // When the key is hidden, nothing is emitted and the slot takes no space.
    if (headerState.isAccessKeyVisible) {

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            customerAccessKey(onAccessKeyClicked = actions.onAccessKeyClicked)
        }
    }
}
