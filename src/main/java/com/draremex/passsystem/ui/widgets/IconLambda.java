/*
 * Holds one icon resource id and a changed mask, and calls BannersKt.RedBanner with them on each
 * invoke.
 */
package com.draremex.passsystem.ui.widgets;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class IconLambda implements Function2 {
  public final int $iconRes;
  public final int $$changed;

  public IconLambda(int iconRes, int changed) {
    this.$iconRes = iconRes;
    this.$$changed = changed;
  }

  public final void invoke(Composer composer, int changed) {
    // Ignores the changed parameter and passes the stored mask, with bit 0 set, through
    // updateChangedFlags.
    BannersKt.RedBanner(this.$iconRes, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    this.invoke((Composer)composer, ((Number)changed).intValue());
    return Unit.INSTANCE;
  }
}
