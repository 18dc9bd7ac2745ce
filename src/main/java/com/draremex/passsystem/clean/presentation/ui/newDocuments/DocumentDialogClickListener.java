/*
 * Passes each dialog click, with the dialog and the button index, to the fragment's saving-error
 * dismissal handler.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments;

import android.content.DialogInterface;

public final class DocumentDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseDocumentV2Fragment.onSavingErrorDismissed(dialog, which);
    }
}
