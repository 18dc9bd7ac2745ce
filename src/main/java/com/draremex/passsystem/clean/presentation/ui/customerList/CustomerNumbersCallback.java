/*
 * Pairs two handlers on one CustomersFiltersViewModel. Kind 0 takes an Exception and calls
 * onCustomerCountsFailed for the customer counts. Any other kind takes a Result and calls
 * groupByLocationFilterResult.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList;

import com.draremex.passsystem.clean.core.Result;

import kotlin.jvm.functions.Function1;

// Shared callback; kind selects which view model handler is invoked.
public final class CustomerNumbersCallback implements Function1 {
    public final int kind;
    public final CustomersFiltersViewModel viewModel;

    public CustomerNumbersCallback(CustomersFiltersViewModel customersFiltersViewModel, int i) {
        this.kind = i;
        this.viewModel = customersFiltersViewModel;
    }

    @Override
    public final Object invoke(Object instance) {
        switch (this.kind) {
            case 0:
                // The argument type depends on kind, so each branch does its own cast rather than
                // one cast before the switch.
                Exception exception = (Exception) instance;
                return CustomersFiltersViewModel$getCustomerNumbers$1.onCustomerCountsFailed(this.viewModel, exception);
            default:
                Result result = (Result) instance;
                return CustomersFiltersViewModel.groupByLocationFilterResult(this.viewModel, result);
        }
    }
}
