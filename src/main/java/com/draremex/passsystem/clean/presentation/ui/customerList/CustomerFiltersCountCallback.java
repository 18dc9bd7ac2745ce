/*
 * Turns a status filter outcome into a CustomersFiltersViewModel call. Kind 0 receives Unit and
 * calls statusFilterRefreshed; any other kind receives a Result and calls statusFilterResult.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList;

import com.draremex.passsystem.clean.core.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Shared callback; kind selects which view model handler is invoked.
public final class CustomerFiltersCountCallback implements Function1 {
    public final int kind;
    public final CustomersFiltersViewModel viewModel;

    public CustomerFiltersCountCallback(CustomersFiltersViewModel customersFiltersViewModel, int i) {
        this.kind = i;
        this.viewModel = customersFiltersViewModel;
    }

    @Override
    public final Object invoke(Object instance) {
        switch (this.kind) {
            case 0:
                Unit unit = (Unit) instance;
                return CustomersFiltersViewModel.statusFilterRefreshed(this.viewModel, unit);
            default:
                // A non-Result value throws ClassCastException here, while null passes the cast
                // unchanged.
                Result result = (Result) instance;
                return CustomersFiltersViewModel.statusFilterResult(this.viewModel, result);
        }
    }
}
