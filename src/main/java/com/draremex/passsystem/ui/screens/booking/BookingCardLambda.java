/*
 * Replays a call to Booking with the captured booking model, selection flag, card content and
 * click callback. The Compose runtime can then redraw one booking card given only a Composer and a
 * changed value.
 */
package com.draremex.passsystem.ui.screens.booking;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BookingCardLambda implements Function2 {
   public final BookingUiModel $booking;
   public final boolean $isSelected;
   public final Function2 $bookingCard;
   public final Function0 $onClick;
   public final int $$changed;

   public BookingCardLambda(BookingUiModel booking, boolean isSelected, Function2 bookingCard, Function0 onClick, int changed) {
      this.$booking = booking;
      this.$isSelected = isSelected;
      this.$bookingCard = bookingCard;
      this.$onClick = onClick;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // Bit 0 of the captured mask is forced on, for example 2 becomes 3. The runtime's changed
      // value is ignored after unboxing.
      int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      BookingScreenKt.Booking(this.$booking, this.$isSelected, this.$bookingCard, this.$onClick, composer, updateChangedFlags);
      return Unit.INSTANCE;
   }
}
