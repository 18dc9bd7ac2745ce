/*
 * Acts as a (String, Uri) callback that passes the new image on, hides the visibility state, and
 * then runs onDismiss.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import android.net.Uri
import androidx.compose.runtime.MutableState

class ProfileImageChangeHandler(
    private val onDismiss: () -> Unit,
    private val onImageChangedCallback: (String, Uri) -> Unit,
    private val visibleState: MutableState<Boolean>,
) : (String, Uri) -> Unit {
    override fun invoke(id: String, uri: Uri) {
        // The callback runs before visibleState is set to false and before onDismiss.
        onImageChangedCallback(id, uri)
        visibleState.value = false
        onDismiss()
    }
}
