/*
 * Runs one of thirteen actions chosen by the variant: forwarding a captured value to a callback,
 * opening a bottom sheet, starting an email intent, setting state flags, updating an identity,
 * launching an activity result, unregistering a network callback, or building Koin parameters.
 * Most branches return Unit, but variants 5 and 6 return the ParametersHolder from parametersOf,
 * so their callers use the result. first and second are cast only on invocation, so a wrong
 * pairing fails only then.
 */
package com.draremex.passsystem.ui.screens.booking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import com.draremex.passforcare.domain.mfa.IdentityMethod;
import com.draremex.passsystem.ui.screens.BottomSheetController;
import com.draremex.passsystem.ui.screens.BottomSheetState;
import com.draremex.passsystem.ui.screens.careworker.CareWorkerUiModel;
import com.draremex.passsystem.ui.screens.careworker.compose.CareworkerDetailsKt;
import com.draremex.passsystem.ui.screens.customer.CustomerContacts;
import com.draremex.passsystem.ui.screens.customer.summary.SummarySection;
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaUpdateIdentityViewModel;
import com.draremex.passsystem.ui.screens.visit.VisitInformationModel;
import com.draremex.passsystem.ui.state.ConnectivityObserver;
import com.draremex.passsystem.ui.state.OnlineCheck$isNetworkConnectivityEnabled$1$Callback;
import com.draremex.passsystem.ui.widgets.DropdownModel;

import params.ScreenParameters;
import selection.SelectedItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolderKt;

// Action shared by several screens; the variant picks what runs.
public final class BookingCallbackAction implements Function0 {
   /**
    * Any value outside 0 to 11 takes the default branch, which forwards a dropdown selection to
    * the callback in first.
    */
   public final int variant;
   public final Object first;
   public final Object second;

   public BookingCallbackAction(int variant, Object first, Object second) {
      this.variant = variant;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            {
               ((Function1) this.first).invoke((BookingEvent) this.second);
               return Unit.INSTANCE;
            }
         case 1:
            {
               NonContactBookingItem item;
               // The sheet is built from four fields of the item: booking id, customer name, start
               // time and end time.
               BottomSheetState.NonContactBookingDetails details = new BottomSheetState.NonContactBookingDetails((item = (NonContactBookingItem) this.second).bookingId,
                     item.customerName, item.startTime, item.endTime);
               ((BottomSheetController) this.first).show(details);
               return Unit.INSTANCE;
            }
         case 2:
            {
               // The recipient is the worker's email appended to mailto:. SENDTO with a mailto URI
               // limits the choice to apps that handle email.
               Intent intent = new Intent("android.intent.action.SENDTO",
                     Uri.parse("mailto:" + ((CareWorkerUiModel) this.second).email));
               intent.putExtra("android.intent.extra.SUBJECT", "Email colleague");
               CareworkerDetailsKt.launchIntent((Context) this.first, intent, "Email", 2131954047);
               return Unit.INSTANCE;
            }
         case 3:
            {
               // One Boolean.TRUE is written to both states, first then second.
               Boolean shown = Boolean.TRUE;
               ((MutableState) this.first).setValue(shown);
               ((MutableState) this.second).setValue(shown);
               return Unit.INSTANCE;
            }
         case 4:
            {
               CustomerContacts.Contact contact = (CustomerContacts.Contact) this.second;
               String label = contact.label;
               String value = contact.value;
               ((Function2) this.first).invoke(label, value);
               return Unit.INSTANCE;
            }
         case 5:
            // Variants 5 and 6 return the holder from parametersOf instead of Unit, so the caller
            // receives the packed values.
            return ParametersHolderKt.parametersOf((SummarySection) this.first, (String) this.second);
         case 6:
            return ParametersHolderKt.parametersOf((ScreenParameters) this.first, (NavHostController) this.second);
         case 7:
            {
               IdentityMethod method = IdentityMethod.Mobile;
               // The mobile value is read from the state when invoked, so the latest value is sent
               // with IdentityMethod.Mobile.
               String value = (String) ((MutableState) this.second).getValue();
               ((MfaUpdateIdentityViewModel) this.first).updateIdentity(method, value);
               return Unit.INSTANCE;
            }
         // Launches the captured Intent through the launcher. The result goes to whatever callback
         // the launcher was registered with.
         case 8:
            ((ManagedActivityResultLauncher) this.first).launch((Intent) this.second);
            return Unit.INSTANCE;
         case 9:
            {
               ((Function1) this.first).invoke((SelectedItem) this.second);
               return Unit.INSTANCE;
            }
         case 10:
            {
               ((Function1) this.first).invoke((VisitInformationModel) this.second);
               return Unit.INSTANCE;
            }
         // Unregisters the captured callback from the observer's connectivityManager. After this,
         // the callback receives no further network updates.
         case 11:
            ((ConnectivityObserver) this.first).connectivityManager
                  .unregisterNetworkCallback((OnlineCheck$isNetworkConnectivityEnabled$1$Callback) this.second);
            return Unit.INSTANCE;
         default:
            {
               String selected = ((DropdownModel) ((MutableState) this.second).getValue()).selected;
               ((Function1) this.first).invoke(selected);
               return Unit.INSTANCE;
            }
      }
   }
}
