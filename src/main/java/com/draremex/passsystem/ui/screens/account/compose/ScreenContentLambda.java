/*
 * Holds the arguments of one AccountItem call so Compose can run it again; invoke ignores the int
 * it is given and repeats the call with the stored flags and defaults mask.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final String text;
    public final ComposableLambda composable;
    public final Function2 content;
    public final Function0 action;
    public final int changed;
    public final int defaults;

    /**
     * The arguments keep AccountItem's order: text, composable, content, action, then the flags
     * and the defaults mask.
     */
    public ScreenContentLambda(String text, ComposableLambda composable, Function2 content, Function0 action, int i, int i1) {
        this.text = text;
        this.composable = composable;
        this.content = content;
        this.action = action;
        this.changed = i;
        this.defaults = i1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // changed gets bit 0 set through updateChangedFlags, while defaults is passed through as
        // first recorded.
        AccountListItemKt.AccountItem(this.text, this.composable, this.content, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
