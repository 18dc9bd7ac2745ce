/*
 * Acts as a function that turns an index and a Boolean preview parameter into a c entry for the
 * BodyMapsEditRemoveDialog preview.
 */
package com.draremex.passsystem.ui.screens.dialog

import com.airbnb.android.showkase.models.c
import unnamed.SemanticsLabels

class BodyMapsEditRemoveDialogPreviewBuilder : (Int, Boolean) -> c {
    /**
     * The last argument is a lambda that captures previewParam, so the preview runs only when that
     * lambda is called.
     */
    override fun invoke(index: Int, previewParam: Boolean) =
        c(
            SemanticsLabels.withIndex(
                index,
                "com.draremex.passsystem.ui.screens.dialog_null_DefaultGroup_BodyMapsEditRemoveDialog_Preview_0_null_"
            ),
            "Default Group",
            "BodyMapsEditRemoveDialog_Preview",
            { bodyMapsEditRemoveDialogPreview(previewParam) }
        )
}
