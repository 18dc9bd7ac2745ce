/*
 * Calls SwitchItem again with a captured item, a float weight, three ComposableLambda slots and a
 * callback. invoke supplies the Composer and forwards two masks: the changed mask adjusted by
 * updateChangedFlags and the defaults mask unchanged.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchVisitItemContent implements Function2 {

    public final SwitchVisitItem $item;
    public final float $weight;
    /**
     * The three ComposableLambda fields are cast to Function2 in invoke before being passed on.
     */
    public final ComposableLambda $leadingContent;
    public final ComposableLambda $trailingContent;
    public final ComposableLambda $bottomContent;
    public final Function0 $onAction;
    public final int $$changed;
    /**
     * Kept apart from $$changed and passed last to SwitchItem exactly as stored, without the
     * lowest-bit update.
     */
    public final int $$default;

    public SwitchVisitItemContent(final SwitchVisitItem item, final float weight, final ComposableLambda leadingContent, final ComposableLambda trailingContent, final ComposableLambda bottomContent,
            final Function0 onAction, final int changed, final int defaults) {
        this.$item = item;
        this.$weight = weight;
        this.$leadingContent = leadingContent;
        this.$trailingContent = trailingContent;
        this.$bottomContent = bottomContent;
        this.$onAction = onAction;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // Only the changed mask gets bit 0 set; a stored 16 becomes 17.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        SwitchVisitItem item = this.$item;
        Function0 onAction = $onAction;
        int defaults = this.$$default;
        // The item and weight come first, then the leading, trailing and bottom slots, then the
        // callback, the Composer, the changed mask and the defaults mask.
        MediaPlayerSwitchVisitKtKt.SwitchItem(item, $weight, (Function2) $leadingContent, (Function2) $trailingContent, (Function2) $bottomContent, onAction, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
