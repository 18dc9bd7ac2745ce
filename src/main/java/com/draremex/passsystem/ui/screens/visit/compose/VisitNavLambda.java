/*
 * Captures a VisitViewKt.VisitScreenContent call so the Compose runtime can rerun it when the
 * scope restarts. The captured values are the NavHostController, visit id, customer name, visit
 * view model, selection model, list scroll state, selected flag and focus handler. invoke rebuilds
 * the one changed word and forwards all eight values in constructor order with the Composer it
 * receives.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitViewKt$FocusedVisitView$5;
import com.draremex.passsystem.ui.screens.visit.VisitUiModel;
import com.draremex.passsystem.ui.screens.visit.VisitViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class VisitNavLambda implements Function2 {

    public final NavHostController navController;
    public final String visitId;
    public final String customerName;
    public final VisitViewModel visitViewModel;
    public final VisitUiModel onVisitSelected;
    /**
     * The scroll state is held by reference, so the restarted call gets the same LazyListState
     * object as the first call.
     */
    public final LazyListState listState;
    public final boolean isSelected;
    public final FocusedVisitViewKt$FocusedVisitView$5 onFocus;

    /**
     * A single changed word is kept for the eight parameters.
     */
    public final int changedFlags;

    public VisitNavLambda(NavHostController nav, String id, String name, VisitViewModel vm, VisitUiModel visitSelect, LazyListState state, boolean selected, FocusedVisitViewKt$FocusedVisitView$5 focusAction, int flags) {
        navController = nav;
        visitId = id;
        customerName = name;
        visitViewModel = vm;
        onVisitSelected = visitSelect;
        listState = state;
        isSelected = selected;
        onFocus = focusAction;
        changedFlags = flags;
    }

    @Override
    public final Object invoke(Object comp, Object flags) {
        ((Integer)flags).intValue();
        // ORing in 1 forces the rerun to recompose instead of skipping, and updateChangedFlags
        // reshapes the stored bits.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

        VisitViewModel visitVm = visitViewModel;
        VisitUiModel selectHandler = onVisitSelected;
        LazyListState lazyListState = listState;
        FocusedVisitViewKt$FocusedVisitView$5 focusHandler = onFocus;

        VisitViewKt.VisitScreenContent(
                navController,
                visitId,
                customerName,
                visitVm,
                selectHandler,
                lazyListState,
                isSelected,
                focusHandler,
                (Composer)comp,
                changed
        );

        return Unit.INSTANCE;
    }
}
