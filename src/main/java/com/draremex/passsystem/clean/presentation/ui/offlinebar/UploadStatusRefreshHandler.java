/*
 * Routes a value to one of two careWorkersSync callbacks on the view model: kind 0 casts it to
 * DateTime, and any other kind casts it to Result. The callback's return value is passed back, and
 * a value of the wrong type throws on the cast.
 */
package com.draremex.passsystem.clean.presentation.ui.offlinebar;

import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.clean.core.Result;

import org.joda.time.DateTime;

public final class UploadStatusRefreshHandler implements Function1 {
    public final int kind;
    public final UploadStatusViewModel model;

    public UploadStatusRefreshHandler(UploadStatusViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return UploadStatusViewModel.careWorkersSync$lambda$35(this.model, (DateTime) value);
            default:
                return UploadStatusViewModel.careWorkersSync$lambda$33(this.model, (Result) value);
        }
    }
}
