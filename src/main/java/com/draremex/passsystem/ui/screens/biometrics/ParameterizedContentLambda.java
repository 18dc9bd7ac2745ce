/*
 * Replays a call to AuthenticationResultContent with the captured modifier, title and icon ids,
 * subtitle, button data, spacing and retry interval. The result content can then be redrawn from
 * just a Composer and a changed value.
 */
package com.draremex.passsystem.ui.screens.biometrics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParameterizedContentLambda implements Function2 {
   public final Modifier $modifier;
   public final int $titleId;
   public final int $iconResId;
   public final String $subtitle;
   public final ButtonData $buttons;
   public final float $verticalSpacing;
   public final long $retryIntervalMs;
   public final int $$changed;
   /**
    * A second mask that, unlike $$changed, reaches the call exactly as captured.
    */
   public final int $$changed1;

   public ParameterizedContentLambda(Modifier modifier, int titleId, int iconResId, String subtitle, ButtonData buttons, float verticalSpacing, long retryIntervalMs, int changed, int changed1) {
      this.$modifier = modifier;
      this.$titleId = titleId;
      this.$iconResId = iconResId;
      this.$subtitle = subtitle;
      this.$buttons = buttons;
      this.$verticalSpacing = verticalSpacing;
      this.$retryIntervalMs = retryIntervalMs;
      this.$$changed = changed;
      this.$$changed1 = changed1;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // Bit 0 is set only on the first mask, for example 8 becomes 9, while $$changed1 is passed
      // as is. The changed argument from the runtime is null-checked and then ignored.
      int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      String subtitle = this.$subtitle;
      long retryIntervalMs = this.$retryIntervalMs;
      int changed1 = this.$$changed1;
      BiometricsVerificationScreenKt.AuthenticationResultContent(this.$modifier, this.$titleId, this.$iconResId, subtitle, this.$buttons, this.$verticalSpacing, retryIntervalMs, composer, updateChangedFlags, changed1);
      return Unit.INSTANCE;
   }
}
