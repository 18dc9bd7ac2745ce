/*
 * Draws one of two composables for a tab from a shared InformationState. Tab 0 calls
 * TaskInformationTab, and any other value calls TaskStatusIcon, each with the Composer passed to
 * invoke.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.task.list.compose.TaskItemComposables2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.information.InformationState;

public final class TabContent implements Function2 {
    public final int tab;
    public final InformationState backStackEntry;
    public final int changed;

    /**
     * The parameter order (entry, mask, tab) differs from the field order.
     */
    public TabContent(InformationState backStackEntry, int changed, int tab) {
        this.tab = tab;
        this.backStackEntry = backStackEntry;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object intValue ) {
        final int tab = this.tab;
        Composer composer1 = (Composer) composer;
        ((Integer) intValue).intValue();
        // Negative or other non-zero tab values fall into default and show the TaskStatusIcon
        // branch.
        switch (tab) {
            case 0:
                // Both branches pass changed with its low bit set; for example, 0 becomes
                // updateChangedFlags(1).
                TaskInformationNavDestinationKt.TaskInformationTab(this.backStackEntry, composer1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                TaskItemComposables2.TaskStatusIcon(this.backStackEntry, composer1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
