/*
 * Composable callback with two shapes, each fixed by its own constructor. Kind 0 lets the owning
 * CustomerViewActivity recompose its visit list, passing the incoming composer and mask through.
 * Kind 1 draws MfaReviewDetails from three strings and two actions. The generic owner, subtitle
 * and action slots change type with the kind.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.clean.presentation.base.BaseActivity;
import com.draremex.passsystem.ui.screens.mfa.compose.MfaReviewDetailsKt;

import kotlin.Function;
import kotlin.Unit;

public final class SectionComposable implements Function2 {
	public final int kind;
	public final Object owner;
	public final String title;
	public final Object subtitle;
	public final Object action;
	public final Function onClick;
	public final int flags;

 /**
  * Kind 0: owner is the activity, subtitle a BaseActivity, action a LazyListState and onClick a
  * Function1.
  */
 public SectionComposable(CustomerViewActivity owner, String title, BaseActivity subtitle, LazyListState action, Function1 onClick, int flags) {
 this.kind = 0;
 this.owner = owner;
 this.title = title;
 this.subtitle = subtitle;
 this.action = action;
 this.onClick = onClick;
 this.flags = flags;
 }

 /**
  * Kind 1: title, owner and subtitle are strings, while action and onClick are both Function0.
  */
 public SectionComposable(String title, String owner, String subtitle, Function0 action, Function0 onClick, int flags) {
 this.kind = 1;
 this.title = title;
 this.owner = owner;
 this.subtitle = subtitle;
 this.action = action;
 this.onClick = onClick;
 this.flags = flags;
 }

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
 switch (this.kind) {
 case 0:
 Composer composer = (Composer) composerArg;
 int i = (Integer) changedArg;
 return CustomerViewActivity.recomposeVisitList((CustomerViewActivity) this.owner, this.title, (BaseActivity) this.subtitle, (LazyListState) this.action, (Function1) this.onClick, this.flags, composer, i); 

 default:
 Composer composer2 = (Composer) composerArg;
 // The lowest bit of flags is set before updateChangedFlags, so 2 becomes 3.
 int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
 MfaReviewDetailsKt.MfaReviewDetails(this.title, (String) this.owner, (String) this.subtitle, (Function0) this.action, (Function0) this.onClick, composer2, changed1);
 return Unit.INSTANCE;
 }
 }
}
