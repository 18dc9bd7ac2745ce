/*
 * Holds the status, highlight flag, icon size and changed mask for one visitStatusIcon call, so
 * the call can be made again with whatever Composer invoke receives. All fields are set once in
 * the constructor and never change.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.visit.VisitCompletionStatus;

import kotlin.Unit;

public final class VisitCompletionStatusLambda implements Function2 {
   public final VisitCompletionStatus $status;
   public final boolean $highlighted;
   public final float $iconSize;
   public final int $$changed;

   public VisitCompletionStatusLambda(VisitCompletionStatus status, boolean highlighted, float iconSize, int changed) {
      this.$status = status;
      this.$highlighted = highlighted;
      this.$iconSize = iconSize;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The boxed entry point casts its arguments to Composer and Number, which throws
      // ClassCastException on other types, and always returns Unit.
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // The changed argument is ignored. Instead the stored mask, with its lowest bit set, is
      // passed through updateChangedFlags.
      VisitStatusIconKt.visitStatusIcon(this.$status, this.$highlighted, this.$iconSize, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
   }
}
