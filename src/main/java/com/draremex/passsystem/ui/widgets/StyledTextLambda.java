/*
 * Holds the text, a companion modifier, a color, a line limit and a changed mask, and calls
 * WidgetsTextKt.textLargeRegular with them whenever invoke receives a Composer.
 */
package com.draremex.passsystem.ui.widgets;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class StyledTextLambda implements Function2 {
  public final String $text;
  public final Modifier.Companion $modifier;
  public final long $color;
  public final int $maxLines;
  public final int $$changed;

  /**
   * The parameters run maxLines, changed, color, modifier, text, which is not the field order.
   * Callers must match this order.
   */
  public StyledTextLambda(int maxLines, int changed, long color, Modifier.Companion modifier, String text) {
    this.$text = text;
    this.$modifier = modifier;
    this.$color = color;
    this.$maxLines = maxLines;
    this.$$changed = changed;
  }

  public final void invoke(Composer composer, int changed) {
    // textLargeRegular takes the line limit and flags first and the text last. The flags are the
    // stored mask with bit 0 set, run through updateChangedFlags.
    WidgetsTextKt.textLargeRegular(this.$maxLines, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$color, composer, this.$modifier, this.$text);
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    this.invoke((Composer)composer, ((Number)changed).intValue());
    return Unit.INSTANCE;
  }
}
