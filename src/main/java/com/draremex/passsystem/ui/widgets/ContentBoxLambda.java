/*
 * Keeps a modifier, a value callback, a done callback and two masks, so that invoke can repeat a
 * WidgetsKeyboardKt.keyboardPin call with the Composer it is given. The fields are fixed once
 * built.
 */
package com.draremex.passsystem.ui.widgets;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class ContentBoxLambda implements Function2 {
  public final Modifier $modifier;
  public final kotlin.jvm.functions.Function1 $onValue;
  public final Function0 $onDone;
  public final int $$changed;
  public final int $$default;

  public ContentBoxLambda(Modifier modifier, kotlin.jvm.functions.Function1 onValue, Function0 onDone, int changed, int defaults) {
    this.$modifier = modifier;
    this.$onValue = onValue;
    this.$onDone = onDone;
    this.$$changed = changed;
    this.$$default = defaults;
  }

  public final void invoke(Composer composer, int changed) {
    // The invoke argument is unused. The changed mask gets bit 0 set and goes through
    // updateChangedFlags, while the defaults mask is forwarded untouched.
    WidgetsKeyboardKt.keyboardPin(this.$modifier, this.$onValue, this.$onDone, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // Casts to Composer and Number, throwing on a mismatch, and returns Unit.
    this.invoke((Composer)composer, ((Number)changed).intValue());
    return Unit.INSTANCE;
  }
}
