/*
 * Routes one value to one of three UploadStatusViewModel callbacks chosen by kind: 0 takes a
 * DateTime for customerSync, 1 a Result for bookingsSync, and any other kind a
 * CustomisedTermsEntity for customisedTermsResult. The value is cast only in the chosen branch, so
 * a wrong type fails only when invoked.
 */
package com.draremex.passsystem.clean.presentation.ui.offlinebar;

import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.clean.core.Result;
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity;

import org.joda.time.DateTime;

public final class UploadStatusMultiHandler implements Function1 {
    public final int kind;
    public final UploadStatusViewModel model;

    public UploadStatusMultiHandler(UploadStatusViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return UploadStatusViewModel.customerSync$lambda$5(this.model, (DateTime) value);
            case 1:
                return UploadStatusViewModel.bookingsSync$lambda$0(this.model, (Result) value);
            default:
                return UploadStatusViewModel.customisedTermsResult$lambda$9(this.model, (CustomisedTermsEntity) value);
        }
    }
}
