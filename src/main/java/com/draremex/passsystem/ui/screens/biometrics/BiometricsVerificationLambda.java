/*
 * Replays a call to BiometricsVerificationScreenUI with the state, four callbacks and dirty mask
 * captured at construction. The Compose runtime can then redraw the screen by supplying only a
 * Composer and a changed value.
 */
package com.draremex.passsystem.ui.screens.biometrics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BiometricsVerificationLambda implements Function2 {
   public final BiometricsVerificationViewModel.BiometricsVerificationState $viewModel;
   public final Function0 $onBack;
   public final Function0 $onVerify;
   public final Function0 $onRetry;
   public final Function0 $onCancel;
   public final int $$dirty;

   public BiometricsVerificationLambda(BiometricsVerificationViewModel.BiometricsVerificationState viewModel, Function0 onBack, Function0 onVerify, Function0 onRetry, Function0 onCancel, int dirty) {
      this.$viewModel = viewModel;
      this.$onBack = onBack;
      this.$onVerify = onVerify;
      this.$onRetry = onRetry;
      this.$onCancel = onCancel;
      this.$$dirty = dirty;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // The incoming changed value is only unboxed, so a null or non-Integer argument throws, and
      // it is otherwise ignored. The mask comes from $$dirty with bit 0 set, for example 4 becomes
      // 5, then passes through updateChangedFlags.
      int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1);
      BiometricsVerificationScreenKt.BiometricsVerificationScreenUI(this.$viewModel, this.$onBack, this.$onVerify, this.$onRetry, this.$onCancel, composer, updateChangedFlags);
      return Unit.INSTANCE;
   }
}
