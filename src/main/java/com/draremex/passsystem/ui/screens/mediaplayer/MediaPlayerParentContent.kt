/*
 * Builds the media player screen from a caller-supplied header and the outer media player content.
 * The header sits in a full-size column above a spacer whose height comes from shared state. The
 * player state, the menu and selected-customer flows and both callbacks go straight on to
 * HandleOuterContent. The column and HandleOuterContent are emitted as siblings, so how they are
 * placed against each other is decided by whatever layout calls this composable.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Lays out the header content above a spacer, then shows the media player content.
 */
@Composable
internal fun MediaPlayerParentContent(
    mediaPlayerState: MediaPlayerState,
    menuOpenFlow: MutableStateFlow<Boolean>,
    selectedCustomerFlow: MutableStateFlow<String?>,
    onCustomerAction: (String, String, String, String, String) -> Unit,
    onItemSelected: (String, CustomerDetailsMenuItem, String?, String?) -> Unit,
    spacerHeight: MutableState<Dp>,
    headerContent: @Composable () -> Unit,
) {
    // The column fills all the space it is given, so the header box and spacer split the full
    // height.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With weight 1f the box takes whatever height the spacer leaves. For example, 800dp of
        // height and a 120dp spacer leave 680dp for the header.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            headerContent()
        }
        // The spacer reads spacerHeight.value during composition, so writing that state recomposes
        // it and resizes the header box.
        Spacer(modifier = Modifier.height(spacerHeight.value))
    }

    // This call sits outside the column, so the spacer and header weight do not constrain it.
    HandleOuterContent(
        mediaPlayerState = mediaPlayerState,
        menuOpenFlow = menuOpenFlow,
        selectedCustomerFlow = selectedCustomerFlow,
        onCustomerAction = onCustomerAction,
        onItemSelected = onItemSelected
    )
}
