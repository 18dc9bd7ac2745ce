/*
 * Keeps the four arguments, the flags and the defaults mask of one composable call so Compose can
 * run it again. invoke casts first, second, third and function to the parameter types of the
 * target that kind selects, and then calls that target. Kind 0 is an account item, kind 1 is the
 * customer mismatch dialog, and any other kind is the customer info header.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.screens.barcodeScanner.CustomerMismatchDialogKt;
import com.draremex.passsystem.ui.screens.customer.compose.CustomerInfoHeaderState;
import com.draremex.passsystem.ui.screens.customer.compose.InfoHeaderKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiScreenLambda implements Function2 {
    // Selects which composable is called again on recomposition.
    public final int kind;
    public final Object first;
    public final Object third;
    public final Object second;
    public final Function function;
    public final int changed;
    /**
     * Compose default-parameter mask, passed through unchanged on every restart, unlike changed,
     * which gets bit 0 set.
     */
    public final int defaults;

    /**
     * Info-header constructor: kind is fixed at 2, and state goes to third, lambda to second and
     * lambda1 to function, which are the slots the default branch reads.
     */
    public MultiScreenLambda(Modifier.Companion modifier, CustomerInfoHeaderState state, ComposableLambda lambda,
            ComposableLambda lambda1, int i, int i1) {
        this.kind = 2;
        this.first = modifier;
        this.third = state;
        this.second = lambda;
        this.function = lambda1;
        this.changed = i;
        this.defaults = i1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        Object obj3 = obj2;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj3).intValue();
                // For kind 0, second is the ComposableLambda and third is the Function2 content,
                // the order AccountItem expects.
                AccountListItemKt.AccountItem((String) this.first, (ComposableLambda) this.second, (Function2) this.third, (Function0) this.function, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                unit = Unit.INSTANCE;
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj3).intValue();
                // For kind 1, second must be the UserJourneyLogger and third must be
                // Modifier.Companion itself.
                CustomerMismatchDialogKt.CustomerMismatchDialog((String) this.first, (UserJourneyLogger) this.second, (Modifier.Companion) this.third, (Function0) this.function, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                unit = Unit.INSTANCE;
                break;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj3).intValue();
                InfoHeaderKt.CustomerInfoHeaderView((Modifier.Companion) this.first, (CustomerInfoHeaderState) this.third, (ComposableLambda) this.second, (ComposableLambda) this.function, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }

    /**
     * General constructor for kinds 0 and 1; any other kind reaches the info-header branch, where
     * casting a String first to Modifier.Companion throws.
     */
    public MultiScreenLambda(String s1, Object o, Object o1, Function0 action, int i, int i1, int i2) {
        this.kind = i2;
        this.first = s1;
        this.second = o;
        this.third = o1;
        this.function = action;
        this.changed = i;
        this.defaults = i1;
    }
}
