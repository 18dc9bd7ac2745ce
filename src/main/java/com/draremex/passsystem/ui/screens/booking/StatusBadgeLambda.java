/*
 * Replays a call to toBookingStatusIcon with the captured status and size, so the status icon can
 * be redrawn from a Composer and a changed value.
 */
package com.draremex.passsystem.ui.screens.booking;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatusBadgeLambda implements Function2 {
   public final BookingUiModel.Status $status;
   public final float $size;
   public final int $$changed;

   public StatusBadgeLambda(BookingUiModel.Status status, float size, int changed) {
      this.$status = status;
      this.$size = size;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // The mask is $$changed with bit 0 set, for example 4 becomes 5. The runtime's own changed
      // value is ignored.
      int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      BookingStatusIconKt.toBookingStatusIcon(this.$status, this.$size, composer, updateChangedFlags);
      return Unit.INSTANCE;
   }
}
