/*
 * Captures every argument of a VisitRootKt.VisitList call so invoke can repeat that call with a
 * new Composer: the visit list, two flows, the enabled flag, the item and action callbacks, the
 * list state and the changed mask. The ArrayList is stored by reference, so changes its owner
 * makes to it are seen by the next call.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;

import kotlinx.coroutines.flow.f0_2;

public final class VisitListContentLambda implements Function2 {
   public final boolean enabled;
   public final int $changed;
   public final LazyListState listState;
   public final f0_2 firstFlow;
   public final f0_2 secondFlow;
   public final Function0 onAction;
   public final kotlin.jvm.functions.Function1 onItem;
   public final ArrayList visits;

   /**
    * Arguments arrive in the order VisitList takes them, and the typed invoke passes them on in
    * that same order.
    */
   public VisitListContentLambda(ArrayList visits, f0_2 firstFlow, f0_2 secondFlow, boolean enabled, kotlin.jvm.functions.Function1 onItem, Function0 onAction, LazyListState listState, int changed) {
      this.visits = visits;
      this.firstFlow = firstFlow;
      this.secondFlow = secondFlow;
      this.enabled = enabled;
      this.onItem = onItem;
      this.onAction = onAction;
      this.listState = listState;
      this.$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Casting to Composer and Number fails with ClassCastException on other types; the result is
      // always Unit.
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      // The changed parameter is unused. VisitList gets the stored mask with bit 0 set, after
      // updateChangedFlags.
      VisitRootKt.VisitList(this.visits, this.firstFlow, this.secondFlow, this.enabled, this.onItem, this.onAction, this.listState, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
   }
}
