/*
 * Replays a TaskInformationNavDestination call with the stored visibility flag, navigation
 * controller, both view models and back callback, using the Composer handed to invoke. The int
 * argument is unboxed and ignored.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.draremex.passsystem.ui.screens.task.information.TaskInformationViewModel;
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavDestinationContent implements Function2 {
    public final boolean visible;
    public final NavHostController navController;
    public final TaskInformationViewModel viewModel;
    public final RecordTaskListViewModel listViewModel;
    /**
     * Passed through as is; invoke never calls it itself.
     */
    public final Function0 onBack;
    public final int changed;

    public NavDestinationContent(boolean visible, NavHostController navController, TaskInformationViewModel viewModel, RecordTaskListViewModel listViewModel, Function0 onBack, int changed) {
        this.visible = visible;
        this.navController = navController;
        this.viewModel = viewModel;
        this.listViewModel = listViewModel;
        this.onBack = onBack;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object intValue) {
        Composer composer1 = (Composer) composer;
        ((Number) intValue).intValue();
        // The stored mask has its lowest bit set and is normalised, so changed = 0 arrives as
        // updateChangedFlags(1). Other arguments keep constructor order.
        TaskInformationNavDestinationKt.TaskInformationNavDestination(this.visible, this.navController, this.viewModel, this.listViewModel, this.onBack, composer1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
