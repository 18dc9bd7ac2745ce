/*
 * Holds the arguments of one InformationContainer call and replays them when invoked with a
 * Composer. The container can then be drawn again with the same entry, navigation controller,
 * width, enabled flag and inner content.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.information.InformationState;

public final class BorderedContainer implements Function2 {
    public final InformationState backStackEntry;
    public final NavHostController navController;
    public final float width;
    public final boolean enabled;
    /**
     * Forwarded untouched as the container's content argument.
     */
    public final Function2 content;
    public final int changed;

    public BorderedContainer(InformationState backStackEntry, NavHostController navController, float width, boolean enabled, Function2 content, int changed) {
        this.backStackEntry = backStackEntry;
        this.navController = navController;
        this.width = width;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object intValue) {
        // The Composer is cast here. The int that follows is unboxed only to be dropped, so a null
        // or anything but an Integer throws.
        Composer composer1 = (Composer) composer;
        ((Integer) intValue).intValue();
        // Only the single stored mask gets its low bit set: changed = 0 becomes
        // updateChangedFlags(1).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        TaskInformationComponentsKt.InformationContainer(
                this.backStackEntry,
                this.navController,
                this.width,
                this.enabled,
                this.content,
                composer1,
                updateChangedFlags);
        return Unit.INSTANCE;
    }
}
