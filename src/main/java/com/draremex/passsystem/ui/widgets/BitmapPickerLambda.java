/*
 * Captures a bitmap, a MutableState, the onSigned and onCancel callbacks and a changed mask, so
 * that invoke can call SignatureEntryKt.SignatureEntry again with a fresh Composer. The
 * MutableState is held by reference, so each repeated call works on the same state object the
 * creator passed in.
 */
package com.draremex.passsystem.ui.widgets;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class BitmapPickerLambda implements Function2 {
  public final Bitmap $bitmap;
  public final MutableState $state;
  public final kotlin.jvm.functions.Function1 $onSigned;
  public final kotlin.jvm.functions.Function1 $onCancel;
  public final int $$changed;

  public BitmapPickerLambda(Bitmap bitmap, MutableState state, kotlin.jvm.functions.Function1 onSigned, kotlin.jvm.functions.Function1 onCancel, int changed) {
    this.$bitmap = bitmap;
    this.$state = state;
    this.$onSigned = onSigned;
    this.$onCancel = onCancel;
    this.$$changed = changed;
  }

  public final void invoke(Composer composer, int changed) {
    // The changed parameter is ignored. The stored mask gets bit 0 set and is run through
    // updateChangedFlags.
    SignatureEntryKt.SignatureEntry(this.$bitmap, this.$state, this.$onSigned, this.$onCancel, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // Forwards to the typed invoke after casting, which throws on wrong types, and returns Unit.
    this.invoke((Composer)composer, ((Number)changed).intValue());
    return Unit.INSTANCE;
  }
}
