/*
 * No-argument action whose behaviour is chosen by the kind given at construction; the two stored
 * objects mean different things for each kind and are cast back when invoked. Kind 0 and the
 * default delegate to a static handler and return its result, while the other kinds perform a
 * small side effect themselves and return Unit.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

import com.draremex.passforcare.domain.entities.EntityCustomer;
import com.draremex.passforcare.domain.entities.EntityOtherCareworker;
import com.draremex.passsystem.clean.presentation.dialog.MessageDialog;
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem;
import com.draremex.passsystem.ui.screens.customer.CustomerListItem;
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaUpdateIdentityViewModel;
import com.draremex.passsystem.ui.state.CellularNetworkCallback;
import com.draremex.passsystem.ui.state.OnlineCheck;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class CustomerCardActionProvider implements Function0 {
	public final int kind;
	public final Object owner;
	public final Object argument;

 public CustomerCardActionProvider(int kind, Object owner, Object argument) {
 this.kind = kind;
 this.owner = owner;
 this.argument = argument;
 }

	@Override
	public final Object invoke() {
 switch (this.kind) {
 case 0:
 return CustomerCardActivity.onMenuItemTapped((CustomerCardActivity) this.owner, (CustomerDetailsMenuItem) this.argument);

 case 1:
 ((Function1) this.owner).invoke((EntityOtherCareworker) this.argument);
 return Unit.INSTANCE;

 case 2:
 EntityCustomer selectedCustomer = (EntityCustomer) this.owner;
 String deepLink = selectedCustomer.getAccessDetails();
 // Null or blank access details, such as "  ", skip the Function2 entirely; otherwise it receives
 // the details and the bid.
 if (deepLink != null && !StringsKt.isBlank(deepLink)) {
 String rawBid = selectedCustomer.getBid();
 ((Function2) this.argument).invoke(deepLink, rawBid);
 }
 return Unit.INSTANCE;

 case 3:
 CustomerListItem.CustomerListItemDetails item = (CustomerListItem.CustomerListItemDetails) this.owner;
 // Only items with at least one unread communication trigger the callback with bid and name; a
 // count of 0 does nothing.
 if (item.unreadCommunicationCount > 0) {
 String bid = item.bid;
 String name = item.name;
 ((Function2) this.argument).invoke(bid, name);
 }
 return Unit.INSTANCE;

 case 4:
 String value = (String) ((MutableState) this.argument).getValue();
 ((MfaUpdateIdentityViewModel) this.owner).submit(value);
 return Unit.INSTANCE;

 case 5:
 ((OnlineCheck) this.owner).connectivityManager.unregisterNetworkCallback((CellularNetworkCallback) this.argument);
 return Unit.INSTANCE;

 default:
 return MessageDialog.handleButtonDismiss((MessageDialog) this.owner, (Integer) this.argument);
 }
 }
}
