/*
 * Dispatches one value to the view model by kind: 0 treats it as a Result for
 * customerDocumentsSync, and any other kind treats it as a DateTime for careWorkersSync. The two
 * branches expect different types, so kind must match what the caller passes.
 */
package com.draremex.passsystem.clean.presentation.ui.offlinebar;

import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.clean.core.Result;

import org.joda.time.DateTime;

public final class UploadStatusSyncHandler implements Function1 {
    public final int kind;
    public final UploadStatusViewModel model;

    public UploadStatusSyncHandler(UploadStatusViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return UploadStatusViewModel.customerDocumentsSync$lambda$12(this.model, (Result) value);
            default:
                return UploadStatusViewModel.careWorkersSync$lambda$37(this.model, (DateTime) value);
        }
    }
}
