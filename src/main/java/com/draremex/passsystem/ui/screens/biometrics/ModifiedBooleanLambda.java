/*
 * Replays a call to ErrorContent with the captured modifier, theme flag, three callbacks and
 * changed mask. The Compose runtime can then redraw the error content with only a Composer and a
 * changed value.
 */
package com.draremex.passsystem.ui.screens.biometrics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModifiedBooleanLambda implements Function2 {
   public final Modifier $modifier;
   public final boolean $isDarkTheme;
   public final Function0 $onVerify;
   public final Function0 $onRetry;
   public final Function0 $onCancel;
   public final int $$changed;

   public ModifiedBooleanLambda(Modifier modifier, boolean isDarkTheme, Function0 onVerify, Function0 onRetry, Function0 onCancel, int changed) {
      this.$modifier = modifier;
      this.$isDarkTheme = isDarkTheme;
      this.$onVerify = onVerify;
      this.$onRetry = onRetry;
      this.$onCancel = onCancel;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // Only the captured $$changed matters here. Its lowest bit is forced on, so 0 becomes 1 and
      // 3 stays 3, before updateChangedFlags adjusts it and the result goes to ErrorContent as its
      // mask.
      int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      BiometricsVerificationScreenKt.ErrorContent(this.$modifier, this.$isDarkTheme, this.$onVerify, this.$onRetry, this.$onCancel, composer, updateChangedFlags);
      return Unit.INSTANCE;
   }
}
