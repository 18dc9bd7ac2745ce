/*
 * Passes a dialog button click unchanged to one of two static handlers, chosen by the kind given
 * at construction.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask;

import android.content.DialogInterface;

import com.draremex.passsystem.clean.presentation.ui.webview.AuthWebViewFragment;

public final class CaretaskDialogClickForwarder implements DialogInterface.OnClickListener {
    public final int kind;

    public CaretaskDialogClickForwarder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 goes to the photo preview's delete-dialog cancel handler; any other kind goes to
        // AuthWebViewFragment's negative-button handler.
        switch (kind) {
            case 0:
                PhotoPreviewDialogFragment.onDeleteDialogCancel(dialog, which);
                return;
            default:
                AuthWebViewFragment.onNegativeButtonClicked(dialog, which);
                return;
        }
    }
}
