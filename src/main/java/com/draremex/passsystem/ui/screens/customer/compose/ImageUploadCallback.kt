/*
 * Wraps the header listeners' onImageChanged as a (String, Uri) function, forwarding id and Uri
 * unchanged.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import android.net.Uri

class ImageUploadCallback(private val actions: CustomerHeaderListeners): (String, Uri) -> Unit {

    override fun invoke(id: String, uri: Uri) {
        actions.onImageChanged(id, uri)
    }
}
