/*
 * Replays one of four composable calls, chosen by an integer variant fixed at construction, with
 * two untyped captured arguments cast to whatever that call expects. Each branch checks the
 * runtime's changed value and builds the mask from the captured $$changed with bit 0 set. It then
 * calls its composable with the Composer and returns Unit.
 */
package com.draremex.passsystem.ui.screens.biometrics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.screens.BottomSheetController;
import com.draremex.passsystem.ui.screens.BottomSheetState;
import com.draremex.passsystem.ui.screens.booking.BookingScreen;
import com.draremex.passsystem.ui.screens.booking.NonContactBookingDetailsModalSheetKt;
import com.draremex.passsystem.ui.screens.mfa.compose.MfaAuthenticatorKeyKt;
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback shared by several composables; the variant picks which one is called.
public final class MultiCaseComposableLambda implements Function2 {
   /**
    * 0 selects TryAgainButton, 1 CustomerDisplay and 2 NonContactBookingDetailsModalSheetContent.
    * Every other value, negatives included, falls to mfaAuthenticatorKey.
    */
   public final int variant;
   /**
    * first and second must match the types the chosen variant casts them to, for example two
    * Strings for variant 1. A mismatch shows up only as a ClassCastException when invoke runs.
    */
   public final Object first;
   public final Object second;
   public final int $$changed;

   /**
    * The changed mask comes first in the parameter list but is stored last, so callers must pass
    * mask, variant, first, second in that order.
    */
   public MultiCaseComposableLambda(int changed, int variant, Object first, Object second) {
      this.variant = variant;
      this.first = first;
      this.second = second;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      Composer composer = (Composer) composerArg;
      Integer changed = (Integer) changedArg;
      switch (variant) {
         case 0:
            {
               changed.intValue();
               int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
               BiometricsVerificationScreenKt.TryAgainButton((Modifier) this.first, (Function0) this.second, composer, updateChangedFlags);
               return Unit.INSTANCE;
            }
         case 1:
            {
               // Variant 1 calls getClass instead of intValue. Either way a null changed argument
               // throws NullPointerException, and the value itself is never read.
               changed.getClass();
               int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
               BookingScreen.CustomerDisplay((String) this.first, (String) this.second, composer, updateChangedFlags);
               return Unit.INSTANCE;
            }
         case 2:
            {
               changed.intValue();
               int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
               NonContactBookingDetailsModalSheetKt.NonContactBookingDetailsModalSheetContent((BottomSheetState.NonContactBookingDetails) this.first, (BottomSheetController) this.second, composer, updateChangedFlags);
               return Unit.INSTANCE;
            }
         default:
            {
               changed.intValue();
               int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
               MfaAuthenticatorKeyKt.mfaAuthenticatorKey((MfaAuthenticatorDetails) this.first, (Function0) this.second, composer, updateChangedFlags);
               return Unit.INSTANCE;
            }
      }
   }
}
