/*
 * Delivers a Result to CustomersFiltersViewModel: kind 0 sends it to onCustomerCountsResult for
 * the customer counts, and any other kind sends it to birthdayFilterResult.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList;

import com.draremex.passsystem.clean.core.Result;

import kotlin.jvm.functions.Function1;

// Shared callback; kind selects which view model handler is invoked.
public final class CustomerNumbersResultCallback implements Function1 {
    public final int kind;
    public final CustomersFiltersViewModel viewModel;

    public CustomerNumbersResultCallback(CustomersFiltersViewModel customersFiltersViewModel, int i) {
        this.kind = i;
        this.viewModel = customersFiltersViewModel;
    }

    @Override
    public final Object invoke(Object instance) {
        // Cast once before branching, since both handlers take a Result.
        Result result = (Result) instance;
        switch (this.kind) {
            case 0:
                return CustomersFiltersViewModel$getCustomerNumbers$1.onCustomerCountsResult(this.viewModel, result);
            default:
                return CustomersFiltersViewModel.birthdayFilterResult(this.viewModel, result);
        }
    }
}
