/*
 * Runs one of five click actions chosen by the variant, working on captured Compose state holders,
 * a bottom sheet controller, a navigation controller or a callback. Every branch returns Unit and
 * reads state at click time, not at construction.
 */
package com.draremex.passsystem.ui.screens.booking;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.draremex.passsystem.ui.screens.BottomSheetController;
import com.draremex.passsystem.ui.screens.BottomSheetState;
import com.draremex.passsystem.ui.screens.customer.CustomerListItem;
import com.draremex.passsystem.ui.widgets.DropdownModel;

// Click callback shared by several screens; the variant picks the action.
public final class BookingActionLambda implements Function0 {
   public final int variant;
   public final Object first;
   public final Object second;

   public BookingActionLambda(int variant, Object first, Object second) {
      this.variant = variant;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            {
               CustomerListItem customer = (CustomerListItem) this.first;
               // A null customer, or one with an empty id, opens no sheet, and the click does
               // nothing.
               if (customer != null && customer.id.length() > 0) {
                  BottomSheetState.Customer sheet = new BottomSheetState.Customer(customer);
                  ((BottomSheetController) this.second).show(sheet);
               }
               return Unit.INSTANCE;
            }
         case 1:
            {
               // The state is set to false before the callback runs, so the callback already sees
               // it cleared.
               Boolean hidden = Boolean.FALSE;
               ((MutableState) this.first).setValue(hidden);
               ((Function0) this.second).invoke();
               return Unit.INSTANCE;
            }
         case 2:
            // Navigation pops back only while the captured state reads false. When it reads true,
            // the click is ignored.
            if (!(Boolean) ((State) this.first).getValue()) {
               ((NavHostController) this.second).popBackStack();
            }
            return Unit.INSTANCE;
         case 3:
            {
               MutableState expanded = (MutableState) this.first;
               boolean isExpanded = (Boolean) expanded.getValue();
               MutableState label = (MutableState) this.second;
               // The label names the next action. When the section is expanded it becomes Expand
               // all, because this click collapses it, and when collapsed it becomes Collapse all.
               if (isExpanded) {
                  label.setValue("Expand all");
               } else {
                  label.setValue("Collapse all");
               }
               expanded.setValue(!(Boolean) expanded.getValue());
               return Unit.INSTANCE;
            }
         default:
            {
               // Any value other than 0 to 3 lands here and forwards the dropdown's selected
               // value, as read at click time, to the callback held in first.
               String selected = ((DropdownModel) ((MutableState) this.second).getValue()).selected;
               ((Function1) this.first).invoke(selected);
               return Unit.INSTANCE;
            }
      }
   }
}
