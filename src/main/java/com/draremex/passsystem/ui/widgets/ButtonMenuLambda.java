/*
 * Keeps the text, colours, two MutableState holders, click callback and alignment from one
 * Buttons.buttonText call, and repeats that call on invoke. The MutableState fields hold the same
 * objects that were passed in, so a replayed call reads whatever those holders contain at that
 * moment.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.style.TextAlign;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes buttonText.
public final class ButtonMenuLambda implements Function2 {
    public final ButtonColors $colors;

    public final int $$changed;

    public final TextAlign $secondaryTextAlign;

    public final Function0<Unit> $onClick;

    public final MutableState $isOpen;

    public final String $text;

    public final MutableState $isError;

    /**
     * Field order differs from parameter order, but each parameter is stored in the field of the
     * same name. invoke passes them back in constructor order.
     */
    public ButtonMenuLambda(String text, ButtonColors colors, MutableState isOpen, Function0<Unit> onClick, TextAlign secondaryTextAlign, MutableState isError, int changed) {
        $text = text;
        $colors = colors;
        $isOpen = isOpen;
        $onClick = onClick;
        $secondaryTextAlign = secondaryTextAlign;
        $isError = isError;
        $$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        Buttons.buttonText($text, $colors, $isOpen, $onClick, $secondaryTextAlign, $isError, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }
}
