/*
 * Replays one of eight composables with three captured values and a Composer, picking the target
 * by selector. The value, action and lambda fields take different types per case and are cast only
 * inside invoke, so a selector paired with mismatched values throws ClassCastException on replay.
 * Three constructors exist: one fixes selector 2 for the PIN create screen, and two general ones
 * differ only in whether action or lambda comes second.
 */
package com.draremex.passsystem.ui.screens;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.screens.communication.compose.CommunicationsKt;
import com.draremex.passsystem.ui.screens.pin.PinCreateScreenKt;
import com.draremex.passsystem.ui.screens.pin.PinCreateViewModel;
import com.draremex.passsystem.ui.screens.task.TaskFilters;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskCompletionKt;
import com.draremex.passsystem.ui.screens.task.compose.OnPressBehaviour;
import com.draremex.passsystem.ui.screens.task.compose.TaskToolbar;
import com.draremex.passsystem.ui.screens.task.information.compose.TaskInformationKt;
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiTabActionsListKt;
import com.draremex.passsystem.ui.widgets.WidgetsKeyboardKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

// Recompose lambda: the selector picks which composable is re-invoked with the captured arguments.
public final class ScreenDispatchLambda implements Function2 {
    public final int selector;
    /**
     * Holds a MutableState, ColumnScopeInstance, Function0, BoxScopeInstance, String,
     * MutableStateFlow, List or Modifier depending on the selector.
     */
    public final Object value;
    /**
     * Under selector 4 this carries a BoxScopeInstance rather than a callback; under 1 and 6 a
     * Function1.
     */
    public final Object action;
    /**
     * Despite its name it is an OnPressBehaviour for 0, MutableStateFlow for 1, PinCreateViewModel
     * for 2, String for 3, State for 4, Function0 for 5 and TaskFilters for 6; only the default
     * case holds a ComposableLambda.
     */
    public final Object lambda;
    public final int changedBase;

    /**
     * The first parameter goes to action and the second to value, matching the order
     * PinCreateScreen receives them in case 2.
     */
    public ScreenDispatchLambda(Function0 action, Function0 value, PinCreateViewModel lambda, int changedBase) {
        this.selector = 2;
        this.action = action;
        this.value = value;
        this.lambda = lambda;
        this.changedBase = changedBase;
    }

    /**
     * Parameters are taken as value, action, lambda; the sibling constructor below takes value,
     * lambda, action, so swapping them stores the arguments in the wrong fields.
     */
    public ScreenDispatchLambda(Object value, Function0 action, Function lambda, int changedBase, int selector) {
        this.selector = selector;
        this.value = value;
        this.action = action;
        this.lambda = lambda;
        this.changedBase = changedBase;
    }

    /**
     * Accepts lambda second and action third; every type check is deferred to the casts in invoke.
     */
    public ScreenDispatchLambda(Object value, Object lambda, Object action, int changedBase, int selector) {
        this.selector = selector;
        this.value = value;
        this.lambda = lambda;
        this.action = action;
        this.changedBase = changedBase;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int selector = this.selector;
        Composer composer = (Composer) o;
        int intValue = ((Integer) o1).intValue();
        switch (selector) {
            case 0:
                // Bit 0 is ORed in to force the replayed call; a captured base of 2 yields
                // updateChangedFlags(3).
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                OnPressBehaviour behaviour = (OnPressBehaviour) this.lambda;
                Function0 action = (Function0) this.action;

                TagInAndStartVisitButtonKt.saveAndTagOutButton((MutableState) this.value, (OnPressBehaviour) this.lambda, (Function0) this.action, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                MutableStateFlow flow = (MutableStateFlow) this.lambda;
                kotlin.jvm.functions.Function1 action2 = (kotlin.jvm.functions.Function1) this.action;

                CommunicationsKt.EnterCommunications((ColumnScopeInstance) this.value, (MutableStateFlow) this.lambda, (kotlin.jvm.functions.Function1) this.action, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                Function0 action3 = (Function0) this.value;
                PinCreateViewModel lambda = (PinCreateViewModel) this.lambda;

                PinCreateScreenKt.PinCreateScreen((Function0) this.action, (Function0) this.value, (PinCreateViewModel) this.lambda, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                Function0 action4 = (Function0) this.action;
                BoxScopeInstance instance = (BoxScopeInstance) this.value;

                // taskAlreadyCompleted takes the flags first and the String from the lambda field
                // last.
                TaskCompletionKt.taskAlreadyCompleted(updateChangedFlags4, (Function0) this.action, (BoxScopeInstance) this.value, composer, (String) this.lambda);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                State state = (State) this.lambda;
                BoxScopeInstance instance2 = (BoxScopeInstance) this.action;

                // The String comes from value, the State from lambda and the BoxScopeInstance from
                // action, an order unlike the neighbouring cases.
                TaskToolbar.buildCentralText((String) this.value, (State) this.lambda, (BoxScopeInstance) this.action, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                TaskInformationKt.Records((MutableStateFlow) this.value, (Function0) this.action, (Function0) this.lambda, composer, updateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                // value must be a List, lambda a TaskFilters and action a Function1 for
                // ListContent.
                ResiTabActionsListKt.ListContent((List) this.value, (TaskFilters) this.lambda, (kotlin.jvm.functions.Function1) this.action, composer, updateChangedFlags7);
                return Unit.INSTANCE;
            // Selector 7 and any value outside 0 to 6 reach keyboardButton.
            default:
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                Function0 action5 = (Function0) this.action;
                ComposableLambda lambda2 = (ComposableLambda) this.lambda;

                WidgetsKeyboardKt.keyboardButton((Modifier) this.value, (Function0) this.action, (ComposableLambda) this.lambda, composer, updateChangedFlags8);
                return Unit.INSTANCE;
        }
    }
}
