/*
 * Handles a photo click: calls the update-photo listener if set, else sets the shared
 * showUpdatePhoto flag to true.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.runtime.MutableState

private class CustomerInfoHeaderPhotoClick(
    private val headerListeners: HeaderListeners,
    private val showUpdatePhoto: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Without a listener the header shows its own update-photo prompt
        val onUpdatePhotoClick = headerListeners.onUpdatePhotoClick
        // A local copy lets the null check smart-cast the property value.
        if (onUpdatePhotoClick == null) {
            showUpdatePhoto.value = true
        } else {
            onUpdatePhotoClick()
        }
    }
}
