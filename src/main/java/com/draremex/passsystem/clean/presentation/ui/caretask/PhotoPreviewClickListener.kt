package com.draremex.passsystem.clean.presentation.ui.caretask

/** Receives the actions taken on a photo in PhotoPreviewDialogFragment; index is the photo's slot. */
interface PhotoPreviewClickListener {
    fun onNotesAdded(index: Int?, notes: String?)
    fun onDeleteClicked(index: Int?)
    fun onTakePhotoClicked(index: Int?)
}
