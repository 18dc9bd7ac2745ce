/*
 * Replays a call to DateHeader with the captured item list, page count and date-header loader, so
 * it can be redrawn from a Composer and a changed value.
 */
package com.draremex.passsystem.ui.screens.booking;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookingListLambda implements Function2 {
   public final ArrayList $items;
   public final int $pageCount;
   public final Function1 $onLoadDateHeaders;
   public final int $$dirty;

   public BookingListLambda(ArrayList items, int pageCount, Function1 onLoadDateHeaders, int dirty) {
      this.$items = items;
      this.$pageCount = pageCount;
      this.$onLoadDateHeaders = onLoadDateHeaders;
      this.$$dirty = dirty;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // The runtime's changed argument is only null-checked. The mask is $$dirty with bit 0 set,
      // for example 6 becomes 7, passed through updateChangedFlags.
      int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1);
      BookingScreenKt.DateHeader(this.$items, this.$pageCount, this.$onLoadDateHeaders, composer, updateChangedFlags);
      return Unit.INSTANCE;
   }
}
