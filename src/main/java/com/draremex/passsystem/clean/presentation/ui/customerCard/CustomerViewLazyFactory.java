/*
 * Supplies a value on demand through Function0, branching on kind. Kind 0 defers to a
 * CustomerViewActivity helper with a MutableState, the activity and a Context. Any other kind
 * reads the MFA arguments from a NavBackStackEntry at the moment invoke runs and returns them as a
 * Koin ParametersHolder.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import app.domain.mfa.CurrentUser;

import com.draremex.passforcare.domain.mfa.IdentityMethod;
import com.draremex.passsystem.ui.screens.mfa.compose.MfaDestinations;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class CustomerViewLazyFactory implements Function0 {
    /** Selects the branch that invoke() runs. */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Unlike the composable wrappers, kind is the last parameter here.
     */
    public CustomerViewLazyFactory(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    CustomerViewActivity activity = (CustomerViewActivity) this.second;
                    Context context = (Context) this.third;
                    return CustomerViewActivity.openBookings$lambda$2$lambda$1((MutableState) this.first, activity, context);
                }
            default:
                {
                    // Slot order is current user, nav controller, identity method, then value;
                    // consumers reading by index depend on it, so reordering changes which value
                    // each receives.
                    Object[] parameters = new Object[4];
                    NavBackStackEntry entry = (NavBackStackEntry) this.third;
                    // Both values are derived from the entry on each call, so they reflect its
                    // arguments when invoke runs, not when the factory was built.
                    IdentityMethod method = MfaDestinations.toIdentityMethod(entry);
                    String value = MfaDestinations.getValueArgument(entry);
                    parameters[0] = (CurrentUser) this.first;
                    parameters[1] = (NavHostController) this.second;
                    parameters[2] = method;
                    parameters[3] = value;
                    return ParametersHolderKt.parametersOf(parameters);
                }
        }
    }
}
