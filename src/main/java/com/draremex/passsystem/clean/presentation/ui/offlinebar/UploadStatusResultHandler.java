/*
 * Both branches expect a Result: kind 0 passes it to a cpmSync callback and any other kind to a
 * customerSync callback, each together with the stored view model. The callback's return value is
 * returned unchanged, and a non-Result value throws ClassCastException.
 */
package com.draremex.passsystem.clean.presentation.ui.offlinebar;

import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.clean.core.Result;

// Shared sync callback; kind selects which view model handler receives the value.
public final class UploadStatusResultHandler implements Function1 {
    public final int kind;
    public final UploadStatusViewModel model;

    public UploadStatusResultHandler(UploadStatusViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return UploadStatusViewModel.cpmSync$lambda$11$lambda$10(this.model, (Result) value);
            default:
                return UploadStatusViewModel.customerSync$lambda$8$lambda$7(this.model, (Result) value);
        }
    }
}
