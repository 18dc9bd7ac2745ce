/*
 * Captures a title, a long id, a Function1 click handler and change flags so
 * NutritionTaskComposables.FoodTypeCounter can be called again through invoke with a new Composer.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class LabelledComposable implements Function2 {
    public final String $title;
    public final long $id;
    public final Function1 $onClick;
    public final int $$changed;

    public LabelledComposable(String title, long id, Function1 onClick, int changed) {
        this.$title = title;
        this.$id = id;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The flags passed on are the captured ones with bit 0 set and run through
        // updateChangedFlags; the invoke integer is not consulted.
        NutritionTaskComposables.FoodTypeCounter(this.$title, this.$id, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
