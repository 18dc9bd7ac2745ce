/*
 * Turns a Boolean answer into navigation: false pops the back stack, while true calls onConfirm
 * when visit feedback is enabled and onCancel otherwise.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.navigation.NavHostController;

import com.draremex.passsystem.ui.screens.visit.VisitUiModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ConfirmExitHandler implements Function1 {
    public final NavHostController $this_onConfirmExit;
    public final VisitUiModel $visitState;
    public final Function0 $onConfirm;
    public final Function0 $onCancel;

    public ConfirmExitHandler(NavHostController navHostController, VisitUiModel visitUiModel, Function0 onConfirm, Function0 onCancel) {
        this.$this_onConfirmExit = navHostController;
        this.$visitState = visitUiModel;
        this.$onConfirm = onConfirm;
        this.$onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object confirmedArg) {
        // The argument must be a non-null Boolean; unboxing null throws NullPointerException and
        // any other type throws ClassCastException.
        boolean confirmed = (Boolean) confirmedArg;
        boolean feedbackEnabled = this.$visitState.isVisitFeedbackEnabled();
        if (confirmed) {
            if (feedbackEnabled) {
                this.$onConfirm.invoke();
            } else {
                this.$onCancel.invoke();
                Unit unit = Unit.INSTANCE;
            }
        } else {
            // A false answer pops without consulting the feedback setting, and the result of
            // popBackStack is ignored.
            this.$this_onConfirmExit.popBackStack();
        }
        return Unit.INSTANCE;
    }
}
