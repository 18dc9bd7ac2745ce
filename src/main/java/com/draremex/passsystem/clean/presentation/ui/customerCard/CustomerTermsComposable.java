/*
 * Composable callback with three shapes, each chosen by its own constructor, which fixes the kind
 * and what the generic first, second and extra slots hold. Kind 0 hands a fragment class, a
 * FragmentManager and a terms entity to invokeMenuFragment together with the incoming composer and
 * mask. Kinds 1 and 2 draw AddNotesForVisitWithTasks or TaskDetails directly. The stored
 * changedBits are used by every kind.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentManager;

import com.draremex.passforcare.domain.entities.EntityProfileImage;
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity;
import app.information.InformationState;
import com.draremex.passsystem.ui.screens.visit.compose.AddNotesKt;
import com.draremex.passsystem.ui.screens.visit.compose.VisitViewKt;

import kotlin.Unit;

public final class CustomerTermsComposable implements Function2 {
	public final int kind;
	public final Object first;
	public final Object second;
	public final Object extra;
	public final String title;
	public final boolean enabled;
	public final int changedBits;

 /**
  * Kind 0: first holds a Class, second a FragmentManager and extra a CustomisedTermsEntity.
  */
 public CustomerTermsComposable(Class first, FragmentManager second, CustomisedTermsEntity extra, String title, boolean enabled, int changedBits) {
 this.kind = 0;
 this.first = first;
 this.second = second;
 this.extra = extra;
 this.title = title;
 this.enabled = enabled;
 this.changedBits = changedBits;
 }

 /**
  * Kind 1: first and second hold Function1 callbacks and extra holds a MutableState.
  */
 public CustomerTermsComposable(String title, boolean enabled, Function1 first, Function1 second, MutableState extra, int changedBits) {
 this.kind = 1;
 this.title = title;
 this.enabled = enabled;
 this.first = first;
 this.second = second;
 this.extra = extra;
 this.changedBits = changedBits;
 }

 /**
  * Kind 2: first holds an InformationState, second an EntityProfileImage and extra a Function1.
  */
 public CustomerTermsComposable(boolean enabled, InformationState first, String title, EntityProfileImage second, Function1 extra, int changedBits) {
 this.kind = 2;
 this.enabled = enabled;
 this.first = first;
 this.title = title;
 this.second = second;
 this.extra = extra;
 this.changedBits = changedBits;
 }

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
 switch (this.kind) {
 case 0:
 Composer composer = (Composer) composerArg;
 int i = (Integer) changedArg;
 return CustomerViewActivityKt.invokeMenuFragment((Class) this.first, (FragmentManager) this.second, (CustomisedTermsEntity) this.extra, this.title, this.enabled, this.changedBits, composer, i); 

 case 1:
 Composer composer2 = (Composer) composerArg;
 // Kinds 1 and 2 set the lowest bit of changedBits before updateChangedFlags, so 0 becomes 1 and 6
 // becomes 7; kind 0 passes changedBits and the incoming mask on without this step.
 int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
 AddNotesKt.AddNotesForVisitWithTasks(this.title, this.enabled, (Function1) this.first, (Function1) this.second, (MutableState) this.extra, composer2, changed2);
 return Unit.INSTANCE;

 default:
 Composer composer3 = (Composer) composerArg;
 int changed3 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
 VisitViewKt.TaskDetails(this.enabled, (InformationState) this.first, this.title, (EntityProfileImage) this.second, (Function1) this.extra, composer3, changed3);
 return Unit.INSTANCE;
 }
 }
}
