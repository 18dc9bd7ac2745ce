/*
 * Captures all fourteen arguments of one Buttons.pairedIconButton call, from its RowScope receiver
 * through $onPress, plus three int masks. It replays that call each time invoke is given a
 * Composer. The RowScope goes in as the first argument, so the replay runs in the same row scope
 * as the original call. $isOpen is kept as the same MutableState object, so the replay works on
 * that shared state.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;

import com.draremex.passsystem.ui.screens.task.compose.OnPressBehaviour;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes pairedIconButton.
public final class RowItemLambda implements Function2 {
    public final RowScope $this_pairedIconButton;

    public final Modifier $modifier;

    public final ImageVector $icon;

    public final String $label;

    public final ButtonColors $colors;

    public final String $sublabel;

    public final boolean $isCallButton;

    public final MutableState $isOpen;

    public final OnPressBehaviour $onPressBehavior;

    public final Function0<Unit> $onPressCall;

    public final TextAlign $secondaryTextAlign;

    /**
     * $iconSize is a primitive float, while $contentPadding is a Dp object reference. That means
     * the padding field can hold null where the size cannot.
     */
    public final float $iconSize;

    public final Dp $contentPadding;

    public final Function0<Unit> $onPress;

    public final int $$changed;

    public final int $$default;

    public final int $$changed1;

    /**
     * Parameter order matches the call order and ends with changed, defaults, changed1.
     */
    public RowItemLambda(RowScope rowScope, Modifier modifier, ImageVector icon, String label, ButtonColors colors, String subLabel, boolean isCallButton, MutableState isOpen, OnPressBehaviour onPressBehavior, Function0<Unit> onPressCall, TextAlign secondaryTextAlign, float iconSize, Dp contentPadding, Function0<Unit> onPress, int changed, int defaults, int changed1) {
        $this_pairedIconButton = rowScope;
        $modifier = modifier;
        $icon = icon;
        $label = label;
        $colors = colors;
        $sublabel = subLabel;
        $isCallButton = isCallButton;
        $isOpen = isOpen;
        $onPressBehavior = onPressBehavior;
        $onPressCall = onPressCall;
        $secondaryTextAlign = secondaryTextAlign;
        $iconSize = iconSize;
        $contentPadding = contentPadding;
        $onPress = onPress;
        $$changed = changed;
        $$default = defaults;
        $$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The three masks are handled differently. $$changed is ORed with 1 and passed through
        // updateChangedFlags. $$default goes through updateChangedFlags without the extra bit.
        // $$changed1 is passed raw in last position. For example, with $$changed at 0 the first
        // mask sent is updateChangedFlags(1).
        Buttons.pairedIconButton($this_pairedIconButton, $modifier, $icon, $label, $colors, $sublabel, $isCallButton, $isOpen, $onPressBehavior, $onPressCall, $secondaryTextAlign, $iconSize, $contentPadding, $onPress, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), RecomposeScopeImplKt.updateChangedFlags($$default), $$changed1);
        return Unit.INSTANCE;
    }
}
