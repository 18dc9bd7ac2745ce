/*
 * Lifecycle Observer bound to one CustomerCardActivity; the kind chosen at construction decides
 * whether each emitted value is treated as a tag List or as a FiltersState before it is handed to
 * the matching static handler.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import androidx.lifecycle.Observer;

import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerActionFiltersViewModel;

import java.util.List;

public final class CustomerCardListObserver implements Observer {
	public final int kind;
	public final CustomerCardActivity activity;

 public CustomerCardListObserver(CustomerCardActivity activity, int kind) {
 this.kind = kind;
 this.activity = activity;
 }

@Override
	public final void onChanged(Object value) {
 switch (this.kind) {
 case 0:
 CustomerCardActivity.onTagsChanged(this.activity, (List) value);
 break;

 default:
 CustomerCardActivity.onFiltersStateChanged(this.activity, (CustomerActionFiltersViewModel.FiltersState) value);
 }
 }
}
