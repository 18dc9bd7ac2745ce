/*
 * Keeps the ten arguments of a VisitViewKt.VisitView call and its two changed words so the Compose
 * runtime can rerun the visit screen with a fresh Composer when its restart scope is invalidated.
 * invoke rebuilds the flag words and forwards the stored values in field order.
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

public final class VisitScrollLambda implements Function2 {

    public final String visitId;
    public final NavHostController navController;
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

    public VisitScrollLambda(String id, NavHostController nav, CustomerVisitsViewModel vm, boolean refreshing, kotlinx.coroutines.flow.e flow, LazyListState scrollState, kotlinx.coroutines.flow.e tabFlow, VisitUiModel clickHandler, VisitViewModel visitVm, FocusedVisitViewKt$FocusedVisitView$5 action, int changed1, int changed2) {
        visitId = id;
        navController = nav;
        viewModel = vm;
        isRefreshing = refreshing;
        itemsFlow = flow;
        // The constructor parameter named scrollState is the LazyListState, while tabFlow becomes
        // countFlow. VisitView receives listState sixth and countFlow seventh.
        listState = scrollState;
        countFlow = tabFlow;
        onVisitSelected = clickHandler;
        visitViewModel = visitVm;
        onFocus = action;
        changedFlags = changed1;
        changedFlags2 = changed2;
    }

    @Override
    public final Object invoke(Object comp, Object flags) {
        ((Integer)flags).intValue();
        // Bit 0 is set only in the first word to force recomposition, and both words are run
        // through updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);

        // These locals are plain reads of the fields. The argument order below must track
        // VisitView's ten parameters.
        VisitUiModel clickHandler = onVisitSelected;
        VisitViewModel visitVm = visitViewModel;
        FocusedVisitViewKt$FocusedVisitView$5 focusAction = onFocus;

        VisitViewKt.VisitView(
                visitId,
                navController,
                viewModel,
                isRefreshing,
                itemsFlow,
                listState,
                countFlow,
                clickHandler,
                visitVm,
                focusAction,
                (Composer)comp,
                changed,
                changed2
        );

        return Unit.INSTANCE;
    }
}
