/*
 * Picks one of two callbacks when run, based on whether the visit model has feedback enabled.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.navigation.NavHostController;

import com.draremex.passsystem.ui.screens.visit.VisitUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateIfReadyAction implements Function0 {
    public final VisitUiModel $state;
    public final Function0 $onFeedback;
    public final Function0 $onContinue;

    public NavigateIfReadyAction(NavHostController navHostController, VisitUiModel visitUiModel, Function0 action, Function0 action2) {
        this.$state = visitUiModel;
        this.$onFeedback = action;
        this.$onContinue = action2;
    }

    @Override
    public final Object invoke() {
        // The flag is read at invoke time, not at construction, so its value at the moment of the
        // call decides the branch. Exactly one callback runs.
        if (this.$state.isVisitFeedbackEnabled()) {
            this.$onFeedback.invoke();
        } else {
            this.$onContinue.invoke();
            Unit unit = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
