/*
 * Both branches take a DateTime and pass it, with the stored view model, to a callback: ppeSync
 * for kind 0 and customerDocumentsSync for any other kind. invoke returns the callback's result,
 * and a value of another type throws on the cast.
 */
package com.draremex.passsystem.clean.presentation.ui.offlinebar;

import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

public final class UploadStatusTimeHandler implements Function1 {
    public final int kind;
    public final UploadStatusViewModel model;

    public UploadStatusTimeHandler(UploadStatusViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return UploadStatusViewModel.ppeSync$lambda$17(this.model, (DateTime) value);
            default:
                return UploadStatusViewModel.customerDocumentsSync$lambda$14(this.model, (DateTime) value);
        }
    }
}
