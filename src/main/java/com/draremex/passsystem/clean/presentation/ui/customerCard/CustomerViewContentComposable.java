/*
 * Wraps one of four composable calls as a Function2 restart callback, and each constructor
 * overload fixes which one by setting kind to a value from 0 to 3. The overloads differ by
 * parameter types, and each spreads its arguments over first, second, third, fourth and action in
 * its own arrangement, so what a field holds depends on kind rather than on its name. invoke casts
 * the fields back and forwards them in each target's order. Kinds 1 to 3 ignore the incoming flags
 * and reuse changed with bit 0 set through updateChangedFlags, while kind 0 passes both values on
 * to CustomerViewActivity.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.information.InformationState;

import com.draremex.passforcare.domain.usecases.visit.StartingVisitDetails;
import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel;
import com.draremex.passsystem.ui.screens.customer.compose.CustomerComposables;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskCompletionKt;
import com.draremex.passsystem.ui.screens.visit.compose.VisitViewKt;

import kotlin.Unit;

public final class CustomerViewContentComposable implements Function2 {
    /** Selects the branch that invoke() runs. */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Filled by every constructor and forwarded without a cast in every branch.
     */
    public final Function0 action;
    public final Object fourth;
    public final int changed;

    /**
     * Kind 0: the activity goes into second and the MutableState into first, the reverse of their
     * parameter order.
     */
    public CustomerViewContentComposable(CustomerViewActivity customerViewActivity, MutableState mutableState, CustomerVisitsViewModel customerVisitsViewModel, StartingVisitDetails startingVisitDetails, Function0 action, int i) {
        this.kind = 0;
        this.second = customerViewActivity;
        this.first = mutableState;
        this.third = customerVisitsViewModel;
        this.fourth = startingVisitDetails;
        this.action = action;
        this.changed = i;
    }

    /**
     * Kind 1: the Object argument is kept in third with no type check and forwarded as is to
     * SignatureFieldView.
     */
    public CustomerViewContentComposable(String str, Object obj, Function2 composableFunction2, Function0 action, MutableState mutableState, int i) {
        this.kind = 1;
        this.second = str;
        this.third = obj;
        this.fourth = composableFunction2;
        this.action = action;
        this.first = mutableState;
        this.changed = i;
    }

    /**
     * Kind 2: the Modifier is kept in fourth and cast back to Modifier in invoke.
     */
    public CustomerViewContentComposable(InformationState informationState, String str, Function1 oneArgFunction, Function0 action, Modifier modifier, int i) {
        this.kind = 2;
        this.second = informationState;
        this.first = str;
        this.third = oneArgFunction;
        this.action = action;
        this.fourth = modifier;
        this.changed = i;
    }

    /**
     * Kind 3: the second Function0 is kept in fourth, and the default branch casts it back to
     * Function0.
     */
    public CustomerViewContentComposable(MutableState mutableState, String str, UserJourneyLogger userJourneyLogger, Function0 action, Function0 dismissAction, int i) {
        this.kind = 3;
        this.first = mutableState;
        this.second = str;
        this.third = userJourneyLogger;
        this.action = action;
        this.fourth = dismissAction;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // Passes the stored changed value and the freshly unboxed flags separately,
                // leaving the flag handling to the activity.
                return CustomerViewActivity.recomposeBookingsPrompt$lambda$5((CustomerViewActivity) this.second, (MutableState) this.first, (CustomerVisitsViewModel) this.third, (StartingVisitDetails) this.fourth, this.action, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                CustomerComposables.SignatureFieldView((String) this.second, this.third, (Function2) this.fourth, this.action, (MutableState) this.first, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                TaskCompletionKt.InformationField((InformationState) this.second, (String) this.first, (Function1) this.third, this.action, (Modifier) this.fourth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Reached by kind 3, the only value left that any constructor sets.
            default:
                VisitViewKt.OutcomeTracking((MutableState) this.first, (String) this.second, (UserJourneyLogger) this.third, this.action, (Function0) this.fourth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
