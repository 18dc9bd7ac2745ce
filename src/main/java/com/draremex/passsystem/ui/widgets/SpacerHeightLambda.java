/*
 * Stores one height and a changed mask, and calls SpacersKt.verticalSpacer with them on each
 * invoke.
 */
package com.draremex.passsystem.ui.widgets;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class SpacerHeightLambda implements Function2 {
  public final float $height;
  public final int $$changed;

  public SpacerHeightLambda(float height, int changed) {
    this.$height = height;
    this.$$changed = changed;
  }

  public final void invoke(Composer composer, int changed) {
    // The invoke argument is unused. The stored mask has bit 0 set before updateChangedFlags.
    SpacersKt.verticalSpacer(this.$height, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // Throws on non-Composer or non-Number input and returns Unit.
    this.invoke((Composer)composer, ((Number)changed).intValue());
    return Unit.INSTANCE;
  }
}
