/*
 * Serves both outcomes of a customer count load for one CustomersFiltersViewModel. Kind 0 takes a
 * CustomerFilterCount and forwards it to onCustomerCountsReceived. Any other kind takes an
 * Exception and reports it through statusFilterFailed. Each branch returns the handler's result.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList;

import com.draremex.passsystem.clean.domain.model.customer.CustomerFilterCount;

import kotlin.jvm.functions.Function1;

// Shared callback; kind selects which view model handler is invoked.
public final class CustomerFilterNumbersCallback implements Function1 {
    /**
     * Any non-zero value selects the failure path.
     */
    public final int kind;
    public final CustomersFiltersViewModel viewModel;

    public CustomerFilterNumbersCallback(CustomersFiltersViewModel customersFiltersViewModel, int i) {
        this.kind = i;
        this.viewModel = customersFiltersViewModel;
    }

    @Override
    public final Object invoke(Object instance) {
        switch (this.kind) {
            case 0:
                CustomerFilterCount count = (CustomerFilterCount) instance;
                return CustomersFiltersViewModel$getCustomerNumbers$1.onCustomerCountsReceived(this.viewModel, count);
            default:
                Exception exception = (Exception) instance;
                return CustomersFiltersViewModel.statusFilterFailed(this.viewModel, exception);
        }
    }
}
