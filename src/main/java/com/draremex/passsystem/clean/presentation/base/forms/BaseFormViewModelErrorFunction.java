package com.draremex.passsystem.clean.presentation.base.forms;

import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.clean.core.Result;

/**
 * Two BaseFormViewModel handlers sit behind Function1. id 0 expects an Exception, and any
 * other id expects a Result, or the cast throws.
 */
public final class BaseFormViewModelErrorFunction implements Function1 {
    public final int id;
    public final BaseFormViewModel input;

    public BaseFormViewModelErrorFunction(BaseFormViewModel baseFormViewModel, int i) {
        this.id = i;
        this.input = baseFormViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // id selects which view model handler receives the value
        switch (this.id) {
            case 0:
                return BaseFormViewModel.handleError(this.input, (Exception) obj);
            default:
                return BaseFormViewModel.handleResult(this.input, (Result) obj);
        }
    }
}
