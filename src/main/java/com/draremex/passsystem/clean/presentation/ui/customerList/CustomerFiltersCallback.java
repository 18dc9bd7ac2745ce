/*
 * Gives CustomersFiltersViewModel a one-argument callback whose meaning depends on kind. Kind 0
 * expects Unit and calls birthdayFilterRefreshed. Every other value expects an Exception and calls
 * groupByLocationFilterFailed. The two branches serve different filters, so the kind must match
 * what the caller delivers.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Shared callback; kind selects which view model handler is invoked.
public final class CustomerFiltersCallback implements Function1 {
    /**
     * Non-zero values, not just 1, route to the location failure handler.
     */
    public final int kind;
    public final CustomersFiltersViewModel viewModel;

    public CustomerFiltersCallback(CustomersFiltersViewModel customersFiltersViewModel, int i) {
        this.kind = i;
        this.viewModel = customersFiltersViewModel;
    }

    @Override
    public final Object invoke(Object instance) {
        switch (this.kind) {
            case 0:
                Unit unit = (Unit) instance;
                return CustomersFiltersViewModel.birthdayFilterRefreshed(this.viewModel, unit);
            default:
                Exception exception = (Exception) instance;
                return CustomersFiltersViewModel.groupByLocationFilterFailed(this.viewModel, exception);
        }
    }
}
