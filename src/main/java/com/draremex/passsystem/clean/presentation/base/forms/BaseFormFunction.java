/*
 * Exposes two BaseFormViewModel callbacks as one Kotlin Function1, chosen by the id given at
 * construction. Id 0 sends an Exception to the getFormData error handler, and any other id sends a
 * v_2 value to handleCompleted. A value of the wrong type makes the cast throw ClassCastException.
 */
package com.draremex.passsystem.clean.presentation.base.forms;

import kotlin.jvm.functions.Function1;

import kotlin.v_2;

public final class BaseFormFunction implements Function1 {
    public final int id;
    public final BaseFormViewModel input;

    public BaseFormFunction(BaseFormViewModel baseFormViewModel, int i) {
        this.id = i;
        this.input = baseFormViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // id selects which handler receives the value
        switch (this.id) {
            case 0:
                return BaseFormViewModel$getFormData$2.handleFormDataError(this.input, (Exception) obj);
            default:
                return BaseFormViewModel.handleCompleted(this.input, (v_2) obj);
        }
    }
}
