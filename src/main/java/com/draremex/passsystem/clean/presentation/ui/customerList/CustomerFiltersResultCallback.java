/*
 * Passes a Result to CustomersFiltersViewModel: to communicationsFilterResult when kind is 0, and
 * to tagFilterResult for any other kind.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList;

import com.draremex.passsystem.clean.core.Result;

import kotlin.jvm.functions.Function1;

// Shared callback; kind selects which view model handler is invoked.
public final class CustomerFiltersResultCallback implements Function1 {
    public final int kind;
    public final CustomersFiltersViewModel viewModel;

    public CustomerFiltersResultCallback(CustomersFiltersViewModel customersFiltersViewModel, int i) {
        this.kind = i;
        this.viewModel = customersFiltersViewModel;
    }

    @Override
    public final Object invoke(Object instance) {
        // Cast once before the switch because both branches take a Result, so a value of another
        // type fails here whatever the kind.
        Result result = (Result) instance;
        switch (this.kind) {
            case 0:
                return CustomersFiltersViewModel.communicationsFilterResult(this.viewModel, result);
            default:
                return CustomersFiltersViewModel.tagFilterResult(this.viewModel, result);
        }
    }
}
