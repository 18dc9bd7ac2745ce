/*
 * When invoked, a visit model that has tasks pops the navigation back stack. One with no tasks
 * either opens CustomerViewActivity at the menu item or, when expand-all is off, reports false to
 * the optional fallback.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavHostController;

import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity;
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem;
import com.draremex.passsystem.ui.screens.visit.VisitUiModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CompletionSubmitAction implements Function0<Unit> {
    public final VisitUiModel $visitState;
    public final FragmentActivity $activity;
    public final String $intentAction;
    public final Function1 $onFallback;
    public final NavHostController $navController;

    public CompletionSubmitAction(VisitUiModel visitUiModel, FragmentActivity fragmentActivity, String intentAction, Function1 onFallback, NavHostController navHostController) {
        this.$visitState = visitUiModel;
        this.$activity = fragmentActivity;
        this.$intentAction = intentAction;
        this.$onFallback = onFallback;
        this.$navController = navHostController;
    }

    @Override
    public final Unit invoke() {
        VisitUiModel visitUiModel = this.$visitState;
        // Only an empty task list reaches the activity or fallback branches; a single task is
        // enough to lead straight to popBackStack.
        if (visitUiModel.getTasks().isEmpty()) {
            if (visitUiModel.getShowExpandAllTasks()) {
                Context context = this.$activity;
                // The activity serves as the Context, the three nulls fill the middle parameters
                // of newIntentToMenu, and CustomerDetailsMenuItem.MENU is the chosen target.
                context.startActivity(CustomerViewActivity.Companion.newIntentToMenu(context, this.$intentAction, null, null, null, CustomerDetailsMenuItem.MENU));
            } else {
                Function1 onFallback = this.$onFallback;
                // onFallback may be null, in which case an empty task list with expand-all off
                // does nothing.
                if (onFallback != null) {
                    onFallback.invoke(Boolean.FALSE);
                }
            }
        } else {
            this.$navController.popBackStack();
        }
        return Unit.INSTANCE;
    }
}
