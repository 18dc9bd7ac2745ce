/*
 * Forwards a picked photo's id and Uri to the handler, then runs the optional onDone callback, if
 * one is set.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import android.net.Uri

class PhotoPickCallback(
    private val onPhotoSelected: (String, Uri) -> Unit,
    private val onDone: (() -> Unit)?
): (String, Uri) -> Unit {
    override fun invoke(id: String, uri: Uri) {
        onPhotoSelected(id, uri)
        onDone?.invoke()
    }
}
