/*
 * Adapts two BaseFormViewModel callbacks to a Kotlin Function1, chosen by id. Id 0 passes an
 * Exception to the getFormData error handler, while any other id passes a Result to
 * handleOtherResult. A value of the wrong type makes the cast throw ClassCastException before any
 * handler runs.
 */
package com.draremex.passsystem.clean.presentation.base.forms;

import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.clean.core.Result;

public final class BaseFormResultFunction implements Function1 {
    public final int id;
    public final BaseFormViewModel input;

    public BaseFormResultFunction(BaseFormViewModel baseFormViewModel, int i) {
        this.id = i;
        this.input = baseFormViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // id selects which handler receives the value
        switch (this.id) {
            case 0:
                return BaseFormViewModel$getFormData$1.handleFormDataError(this.input, (Exception) obj);
            default:
                return BaseFormViewModel.handleOtherResult(this.input, (Result) obj);
        }
    }
}
