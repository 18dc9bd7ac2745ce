/*
 * Keeps the text, modifier, color, line limit, changed mask and defaults mask for
 * WidgetsTextKt.textLabelVersion, and calls that function again whenever invoke gets a Composer.
 */
package com.draremex.passsystem.ui.widgets;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class SizedTextLambda implements Function2 {
  public final String $text;
  public final Modifier $modifier;
  public final long $color;
  public final int $maxLines;
  public final int $$changed;
  public final int $$default;

  public SizedTextLambda(String text, Modifier modifier, long color, int maxLines, int changed, int defaults) {
    this.$text = text;
    this.$modifier = modifier;
    this.$color = color;
    this.$maxLines = maxLines;
    this.$$changed = changed;
    this.$$default = defaults;
  }

  public final void invoke(Composer composer, int changed) {
    // The changed parameter is ignored. The stored changed mask gets bit 0 set and passes through
    // updateChangedFlags, and the defaults mask is passed unchanged.
    WidgetsTextKt.textLabelVersion(this.$text, this.$modifier, this.$color, this.$maxLines, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // Casts to Composer and Number, throwing on a mismatch, and returns Unit.
    this.invoke((Composer)composer, ((Number)changed).intValue());
    return Unit.INSTANCE;
  }
}
