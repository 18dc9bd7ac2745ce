/*
 * Stores the ten arguments of a VisitViewKt.VisitView call and two changed words so Compose can
 * replay the visit screen when its scope restarts. invoke reads the stored values into locals,
 * rebuilds both flag words and calls VisitView with the Composer it is given.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel;
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitViewKt$FocusedVisitView$5;
import com.draremex.passsystem.ui.screens.visit.VisitUiModel;
import com.draremex.passsystem.ui.screens.visit.VisitViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class VisitScrollDuplicateLambda implements Function2 {

    public final String visitId;
    public final NavHostController navController;
    /**
     * Two view models are kept. This CustomerVisitsViewModel goes to VisitView third, and
     * visitViewModel goes ninth.
     */
    public final CustomerVisitsViewModel viewModel;
    public final boolean isRefreshing;
    public final kotlinx.coroutines.flow.e itemsFlow;
    public final LazyListState listState;
    public final kotlinx.coroutines.flow.e countFlow;
    public final VisitUiModel onVisitSelected;
    public final VisitViewModel visitViewModel;
    public final FocusedVisitViewKt$FocusedVisitView$5 onFocus;

    public final int changedFlags;
    public final int changedFlags2;

    public VisitScrollDuplicateLambda(String id, NavHostController nav, CustomerVisitsViewModel vm, boolean refreshing, kotlinx.coroutines.flow.e items, LazyListState listState, kotlinx.coroutines.flow.e scrollState, VisitUiModel visitSelect, VisitViewModel viewModel, FocusedVisitViewKt$FocusedVisitView$5 focusModel, int changed1, int changed2) {
        visitId = id;
        navController = nav;
        this.viewModel = vm;
        isRefreshing = refreshing;
        itemsFlow = items;
        this.listState = listState;
        // The constructor parameter named scrollState lands in countFlow and is passed seventh,
        // right after listState.
        countFlow = scrollState;
        onVisitSelected = visitSelect;
        visitViewModel = viewModel;
        onFocus = focusModel;
        changedFlags = changed1;
        changedFlags2 = changed2;
    }

    @Override
    public final Object invoke(Object comp, Object flags) {
        ((Integer)flags).intValue();
        // Only the first word gets bit 0, the force bit, and both words pass through
        // updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);

        LazyListState listState = this.listState;
        VisitUiModel visitSelect = onVisitSelected;
        // This local named viewModel holds visitViewModel and shadows the field, which is why the
        // third argument below is written this.viewModel.
        VisitViewModel viewModel = visitViewModel;
        FocusedVisitViewKt$FocusedVisitView$5 focusAction = onFocus;

        VisitViewKt.VisitView(
                visitId,
                navController,
                this.viewModel,
                isRefreshing,
                itemsFlow,
                listState,
                countFlow,
                visitSelect,
                viewModel,
                focusAction,
                (Composer)comp,
                changed,
                changed2
        );

        return Unit.INSTANCE;
    }
}
