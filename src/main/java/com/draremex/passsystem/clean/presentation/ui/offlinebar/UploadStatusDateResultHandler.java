/*
 * Adapts two UploadStatusViewModel callbacks into one-argument functions. Kind 0 casts the value
 * to DateTime for a marChartSync handler, and any other kind casts it to Result for another one.
 * The handler's return value becomes invoke's result.
 */
package com.draremex.passsystem.clean.presentation.ui.offlinebar;

import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.clean.core.Result;

import org.joda.time.DateTime;

public final class UploadStatusDateResultHandler implements Function1 {
    public final int kind;
    public final UploadStatusViewModel model;

    public UploadStatusDateResultHandler(UploadStatusViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return UploadStatusViewModel.marChartSync$lambda$21(this.model, (DateTime) value);
            default:
                return UploadStatusViewModel.marChartSync$lambda$23(this.model, (Result) value);
        }
    }
}
