/*
 * Runs a no-argument action on a stored fragment: kind 0 cancels a TagsDetailsBottomDialog, and
 * any other kind creates the view model for a CustomersListFragment.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

// Shared action; kind selects which fragment handler is invoked.
public final class CustomersListFragmentAction implements Function0 {
    public final int kind;
    /**
     * Typed only as Fragment; each branch casts it, so it must be the subclass that kind expects.
     */
    public final Fragment fragment;

    public CustomersListFragmentAction(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TagsDetailsBottomDialog$show$3.cancelDialog((TagsDetailsBottomDialog) this.fragment);
            default:
                return CustomersListFragment.createCustomerListViewModel((CustomersListFragment) this.fragment);
        }
    }
}
