/*
 * Stores one width and a changed mask, and repeats a SpacersKt.horizontalSpacer call with them
 * each time invoke runs.
 */
package com.draremex.passsystem.ui.widgets;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class SpacerWidthLambda implements Function2 {
  public final float $width;
  public final int $$changed;

  public SpacerWidthLambda(float width, int changed) {
    this.$width = width;
    this.$$changed = changed;
  }

  public final void invoke(Composer composer, int changed) {
    // Ignores the changed parameter. The stored mask, with its lowest bit set, goes through
    // updateChangedFlags.
    SpacersKt.horizontalSpacer(this.$width, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // Casts its arguments, throwing ClassCastException on other types, and returns Unit.
    this.invoke((Composer)composer, ((Number)changed).intValue());
    return Unit.INSTANCE;
  }
}
