/*
 * Replays a call to DateBackgroundCircle with two captured flags and a float, letting the runtime
 * redraw it from a Composer and a changed value.
 */
package com.draremex.passsystem.ui.screens.booking;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BookingFlagsLambda implements Function2 {
   public final boolean $hasNonContact;
   public final boolean $hasNextBooking;
   public final float $labelCount;
   public final int $$changed;

   /**
    * Parameters arrive as mask, float, hasNonContact, hasNextBooking, an order unlike the call's,
    * so callers must keep the two booleans in this order.
    */
   public BookingFlagsLambda(int changed, float labelCount, boolean hasNonContact, boolean hasNextBooking) {
      this.$hasNonContact = hasNonContact;
      this.$hasNextBooking = hasNextBooking;
      this.$labelCount = labelCount;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // Only $$changed with bit 0 set reaches the call.
      int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      BookingScreen.DateBackgroundCircle(this.$hasNonContact, this.$hasNextBooking, this.$labelCount, composer, updateChangedFlags);
      return Unit.INSTANCE;
   }
}
