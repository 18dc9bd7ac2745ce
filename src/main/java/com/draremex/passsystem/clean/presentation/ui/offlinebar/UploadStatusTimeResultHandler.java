/*
 * Kind 0 casts the value to DateTime and hands it to an officeSync callback; any other kind casts
 * it to Result for a customisedTermsResult callback. Both callbacks receive the stored view model,
 * and their return value becomes invoke's result.
 */
package com.draremex.passsystem.clean.presentation.ui.offlinebar;

import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.clean.core.Result;

import org.joda.time.DateTime;

public final class UploadStatusTimeResultHandler implements Function1 {
    public final int kind;
    public final UploadStatusViewModel model;

    public UploadStatusTimeResultHandler(UploadStatusViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return UploadStatusViewModel.officeSync$lambda$2(this.model, (DateTime) value);
            default:
                return UploadStatusViewModel.customisedTermsResult$lambda$8(this.model, (Result) value);
        }
    }
}
