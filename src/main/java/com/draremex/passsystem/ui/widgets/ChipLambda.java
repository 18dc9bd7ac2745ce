/*
 * Holds the icons, text, optional count, color, bold flag and two masks for a BannersKt.Banner
 * call, and replays that call whenever invoke supplies a Composer.
 */
package com.draremex.passsystem.ui.widgets;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ChipLambda implements Function2 {
  public final BannerIcons $icons;
  public final BannerText $text;
  /**
   * The count is a boxed Integer, so null can be stored here and is passed on to Banner as is.
   */
  public final Integer $count;
  public final long $color;
  public final boolean $bold;
  public final int $$changed;
  public final int $$default;

  public ChipLambda(BannerIcons icons, BannerText text, Integer count, long color, boolean bold, int changed, int defaults) {
    this.$icons = icons;
    this.$text = text;
    this.$count = count;
    this.$color = color;
    this.$bold = bold;
    this.$$changed = changed;
    this.$$default = defaults;
  }

  public final void invoke(Composer composer, int changed) {
    // Only the changed mask is adjusted (bit 0 set, then updateChangedFlags). The defaults mask
    // and the invoke argument play no other part.
    BannersKt.Banner(this.$icons, this.$text, this.$count, this.$color, this.$bold, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // Throws ClassCastException on non-Composer or non-Number input and always returns Unit.
    this.invoke((Composer)composer, ((Number)changed).intValue());
    return Unit.INSTANCE;
  }
}
