/*
 * Binds an enabled flag and a VisitListViewModel to a LoadPreviousButton call, so the button can
 * be drawn again with the Composer passed to invoke. The object holds nothing else.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.visit.list.VisitListViewModel;

import kotlin.Unit;

public final class VisitListScreenLambda implements Function2 {
   public final boolean enabled;
   public final int $changed;
   public final VisitListViewModel viewModel;

   public VisitListScreenLambda(boolean enabled, VisitListViewModel viewModel, int changed) {
      this.enabled = enabled;
      this.viewModel = viewModel;
      this.$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Unboxes the Number into an int and casts the Composer, throwing on other types, and
      // returns Unit.
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // The invoke argument is not used. The stored mask gets its lowest bit set and goes through
      // updateChangedFlags.
      VisitRootKtKt.LoadPreviousButton(this.enabled, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
   }
}
