/*
 * Captures a VisitViewKt.RootVisitView call so that Compose can restart it with a new Composer.
 * The captured values are the view model, the loading flag, two flows, the visit and task
 * callbacks, and the empty flag with its composable. invoke refreshes the first changed word and
 * calls RootVisitView with the stored values.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel;
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitCallbacks;
import com.draremex.passsystem.ui.screens.visit.VisitUiModel;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class VisitContentLambda implements Function2 {

    public final CustomerVisitsViewModel viewModel;
    public final boolean isLoading;
    public final kotlinx.coroutines.flow.e visitsFlow;
    public final kotlinx.coroutines.flow.e statusFlow;
    public final VisitUiModel onVisitClick;
    public final FocusedVisitCallbacks onTaskClick;
    public final ComposableLambda content;
    public final boolean showEmpty;

    public final int changedFlags;
    public final int changedFlags2;

    public VisitContentLambda(CustomerVisitsViewModel vm, boolean loading, kotlinx.coroutines.flow.e flow, kotlinx.coroutines.flow.e glanceFlow, VisitUiModel onSelect, FocusedVisitCallbacks onTask, boolean empty, ComposableLambda emptyView, int changed1, int changed2) {
        viewModel = vm;
        isLoading = loading;
        visitsFlow = flow;
        statusFlow = glanceFlow;
        onVisitClick = onSelect;
        onTaskClick = onTask;
        // The constructor takes the empty flag before the empty-view lambda, while the fields are
        // declared the other way round. invoke passes showEmpty first, matching the constructor.
        showEmpty = empty;
        content = emptyView;
        changedFlags = changed1;
        changedFlags2 = changed2;
    }

    @Override
    public final Object invoke(Object comp, Object flags) {
        ((Integer)flags).intValue();
        // Setting bit 0 forces the restarted call to recompose, and updateChangedFlags adapts the
        // stored bits before they are reused.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        FocusedVisitCallbacks onTask = onTaskClick;
        ComposableLambda emptyViewContent = content;
        // The second word is forwarded exactly as stored, without going through
        // updateChangedFlags.
        int changed2 = changedFlags2;

        VisitViewKt.RootVisitView(
                viewModel,
                isLoading,
                visitsFlow,
                statusFlow,
                onVisitClick,
                onTask,
                showEmpty,
                emptyViewContent,
                (Composer)comp,
                changed,
                changed2
        );

        return Unit.INSTANCE;
    }
}
