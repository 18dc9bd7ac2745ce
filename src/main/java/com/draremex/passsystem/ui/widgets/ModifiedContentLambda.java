/*
 * Holds a number badge style, a modifier, a click callback, a ComposableLambda for the content and
 * two masks, and repeats an ItemWithBadgeKt.ItemWithBadge call with them on each invoke.
 */
package com.draremex.passsystem.ui.widgets;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class ModifiedContentLambda implements Function2 {
  public final BadgeStyle.Number $badge;
  public final Modifier $modifier;
  public final Function0 $onClick;
  /**
   * The content lambda is stored and forwarded unchanged. Any composition it performs happens
   * inside ItemWithBadge, not here.
   */
  public final ComposableLambda $content;
  public final int $$changed;
  public final int $$default;

  public ModifiedContentLambda(BadgeStyle.Number badge, Modifier modifier, Function0 onClick, ComposableLambda content, int changed, int defaults) {
    this.$badge = badge;
    this.$modifier = modifier;
    this.$onClick = onClick;
    this.$content = content;
    this.$$changed = changed;
    this.$$default = defaults;
  }

  public final void invoke(Composer composer, int changed) {
    // The invoke parameter is dropped. The changed mask has bit 0 set and goes through
    // updateChangedFlags, while the defaults mask goes in as stored.
    ItemWithBadgeKt.ItemWithBadge(this.$badge, this.$modifier, this.$onClick, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // Throws ClassCastException for non-Composer or non-Number input and returns Unit.
    this.invoke((Composer)composer, ((Number)changed).intValue());
    return Unit.INSTANCE;
  }
}
