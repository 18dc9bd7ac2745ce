/*
 * Turns an id and Uri into a new attachment for the update callback.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.net.Uri
import app.information.ImageAttachment

internal class AttachmentAddAction(
    private val onUpdate: (List<ImageAttachment>) -> Unit,
    private val attachments: List<ImageAttachment>
) : (String, Uri) -> Unit {

    override fun invoke(id: String, uri: Uri) {
        // The new item goes first; the held list is not modified.
        onUpdate(
            listOf(ImageAttachment(id, null, uri)) + attachments
        )
    }
}
