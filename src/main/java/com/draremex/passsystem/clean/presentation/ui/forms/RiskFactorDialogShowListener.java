/*
 * When a dialog is shown, hands it to RiskFactorSelectionBottomDialog.expandBottomSheet to expand
 * the sheet.
 */
package com.draremex.passsystem.clean.presentation.ui.forms;

import android.content.DialogInterface;

public final class RiskFactorDialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
        RiskFactorSelectionBottomDialog.expandBottomSheet(dialog);
    }
}
