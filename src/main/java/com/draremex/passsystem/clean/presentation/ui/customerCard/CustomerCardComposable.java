/*
 * Composable callback with two shapes: kind 0 forwards menu-grid state, a view model and an index
 * to invokeMenuGrid, and kind 1 draws TaggedInWithCustomer text with a style and a flag. The
 * composer and the change mask arrive untyped.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import com.draremex.passsystem.ui.screens.VisitWithCustomerText;
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel;

import kotlin.Unit;

public final class CustomerCardComposable implements Function2 {
	public final int kind;
	public final Object state;
	public final boolean onOpenVisits;
	public final Object model;
	public final int index;

 public CustomerCardComposable(MutableState state, boolean onOpenVisits, CustomerVisitsViewModel model, int index) {
 this.kind = 0;
 this.state = state;
 this.onOpenVisits = onOpenVisits;
 this.model = model;
 this.index = index;
 }

 /**
  * The text goes in the state slot and the style in the model slot, so invoke casts them back from
  * there.
  */
 public CustomerCardComposable(String text, TextStyle style, boolean flag, int index) {
 this.kind = 1;
 this.state = text;
 this.model = style;
 this.onOpenVisits = flag;
 this.index = index;
 }

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
 switch (this.kind) {
 case 0:
 Composer composer = (Composer) composerArg;
 int i = (Integer) changedArg;
 return CustomerViewActivityKt.invokeMenuGrid((MutableState) this.state, this.onOpenVisits, (CustomerVisitsViewModel) this.model, this.index, composer, i); 

 default:
 Composer composer2 = (Composer) composerArg;
 // Sets the lowest bit of the stored index before updateChangedFlags, so 4 becomes 5; kind 0
 // instead passes its index and the incoming mask on unchanged.
 int changed = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
 VisitWithCustomerText.TaggedInWithCustomer((String) this.state, (TextStyle) this.model, this.onOpenVisits, composer2, changed);
 return Unit.INSTANCE;
 }
 }
}
