/*
 * Captures everything a TextDialogKt.showTextDialog call needs, so invoke can repeat it with a new
 * Composer. That covers the title, message, confirm and dismiss labels, extra text, the
 * cancellable flag, the two callbacks, and the changed and defaults masks.
 */
package com.draremex.passsystem.ui.widgets;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class LabeledButtonLambda implements Function2 {
  public final String title;
  public final String message;
  public final String confirmLabel;
  public final String dismissLabel;
  public final String extraText;
  public final boolean cancellable;
  public final Function0 onConfirm;
  public final Function0 onDismiss;
  public final int $$changed;
  public final int $$default;

  /**
   * The parameters are in the same order showTextDialog takes them, so each value reaches the
   * matching position.
   */
  public LabeledButtonLambda(String title, String message, String confirmLabel, String dismissLabel, String extraText, boolean cancellable, Function0 onConfirm, Function0 onDismiss, int changed, int defaults) {
    this.title = title;
    this.message = message;
    this.confirmLabel = confirmLabel;
    this.dismissLabel = dismissLabel;
    this.extraText = extraText;
    this.cancellable = cancellable;
    this.onConfirm = onConfirm;
    this.onDismiss = onDismiss;
    this.$$changed = changed;
    this.$$default = defaults;
  }

  public final void invoke(Composer composer, int changed) {
    // Only the changed mask is adjusted, by setting bit 0 and applying updateChangedFlags. The
    // defaults mask passes through as stored, and the invoke argument is ignored.
    TextDialogKt.showTextDialog(this.title, this.message, this.confirmLabel, this.dismissLabel, this.extraText, this.cancellable, this.onConfirm, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // Casts the boxed arguments, throwing on wrong types, and always returns Unit.
    this.invoke((Composer)composer, ((Number)changed).intValue());
    return Unit.INSTANCE;
  }
}
