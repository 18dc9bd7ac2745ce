package com.draremex.passsystem.clean.presentation.base.forms;

import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.clean.core.Result;
import com.draremex.passsystem.clean.domain.usecase.forms.GetFormDataUseCase;

/**
 * id 0 needs a Function1 input and a FormData value. Any other id needs a BaseFormViewModel
 * input and a Result value.
 */
public final class FormDataFunction implements Function1 {
    public final int id;
    public final Object input;

    public FormDataFunction(Object obj, int i) {
        this.id = i;
        this.input = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // id selects which handler receives the value
        switch (this.id) {
            case 0:
                return BaseFormViewModel$getFormData$1.forwardFormData((Function1) this.input, (GetFormDataUseCase.FormData) obj);
            default:
                return BaseFormViewModel.handleFormDataResult((BaseFormViewModel) this.input, (Result) obj);
        }
    }
}
