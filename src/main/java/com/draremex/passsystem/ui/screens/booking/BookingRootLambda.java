/*
 * Replays a call to BookingsList with all ten captured arguments, from the full item list and its
 * two sublists to the list state, loaders, sheet content and actions. The booking list can then be
 * redrawn from a Composer and a changed value. invoke adds no logic of its own: it passes each
 * argument in captured order and builds the mask from $$dirty.
 */
package com.draremex.passsystem.ui.screens.booking;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.g0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookingRootLambda implements Function2 {
   public final ArrayList $items;
   public final List $requiringAttentionItems;
   public final List $scheduledItems;
   public final int $pageCount;
   public final LazyListState $listState;
   /**
    * Captured and passed through unchanged; this class never uses it itself.
    */
   public final g0 $coroutineScope;
   public final Function1 $onLoadDateHeaders;
   public final Function1 $onLoadBookings;
   public final Function2 $modalSheetContent;
   public final Function1 $bookingActions;
   public final int $$dirty;

   /**
    * Argument order here matches the BookingsList call. A new parameter must therefore go in the
    * same position in the constructor, the fields and invoke.
    */
   public BookingRootLambda(ArrayList items, List requiringAttentionItems, List scheduledItems, int pageCount, LazyListState listState, g0 coroutineScope, Function1 onLoadDateHeaders, Function1 onLoadBookings, Function2 modalSheetContent, Function1 bookingActions, int dirty) {
      this.$items = items;
      this.$requiringAttentionItems = requiringAttentionItems;
      this.$scheduledItems = scheduledItems;
      this.$pageCount = pageCount;
      this.$listState = listState;
      this.$coroutineScope = coroutineScope;
      this.$onLoadDateHeaders = onLoadDateHeaders;
      this.$onLoadBookings = onLoadBookings;
      this.$modalSheetContent = modalSheetContent;
      this.$bookingActions = bookingActions;
      this.$$dirty = dirty;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // Bit 0 is set on $$dirty before updateChangedFlags, for example 0 becomes 1. The incoming
      // changed value is ignored.
      int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1);
      ArrayList items = this.$items;
      Function2 modalSheetContent = this.$modalSheetContent;
      Function1 bookingActions = this.$bookingActions;
      BookingRootKt.BookingsList(items, this.$requiringAttentionItems, this.$scheduledItems, this.$pageCount, this.$listState, this.$coroutineScope, this.$onLoadDateHeaders, this.$onLoadBookings, modalSheetContent, bookingActions, composer, updateChangedFlags);
      return Unit.INSTANCE;
   }
}
