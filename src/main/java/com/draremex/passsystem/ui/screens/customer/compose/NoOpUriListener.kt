/*
 * A file-private singleton callback taking a String and a Uri, ignoring both.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import android.net.Uri

private object NoOpUriListener : (String, Uri) -> Unit {

    override fun invoke(p1: String, p2: Uri) {
        // Do nothing
    }
}
