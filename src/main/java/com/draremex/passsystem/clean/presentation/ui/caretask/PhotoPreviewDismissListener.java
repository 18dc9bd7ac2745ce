/*
 * Stateless dialog button listener that hands the dialog and the pressed button to
 * PhotoPreviewDialogFragment's notes-dialog cancel handler.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask;

import android.content.DialogInterface;

public final class PhotoPreviewDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PhotoPreviewDialogFragment.onNotesDialogCancel(dialog, which);
    }
}
