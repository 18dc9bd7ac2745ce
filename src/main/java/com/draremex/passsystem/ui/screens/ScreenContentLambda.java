/*
 * Re-invokes one of six composables with three captured values and a Composer. The fields named
 * state, action and modifier carry different types per selector, and the invoke switch casts them
 * accordingly, so the stored values and selector must match. Two constructors fix the selector (1
 * for the scanner, 3 for the menu item) with typed parameters; the general constructor takes
 * Objects and an explicit selector for the remaining cases.
 */
package com.draremex.passsystem.ui.screens;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.screens.barcodeScanner.ScannerKt;
import com.draremex.passsystem.ui.screens.booking.BookingRootKt;
import com.draremex.passsystem.ui.screens.booking.BookingsViewModel;
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem;
import com.draremex.passsystem.ui.screens.customer.compose.CustomerMenuViews;
import com.draremex.passsystem.ui.screens.mfa.compose.MfaUpdateScreens;
import com.draremex.passsystem.ui.screens.ppe.composables.PpeTextSectionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;

// Recompose lambda: the selector picks which composable is re-invoked with the captured arguments.
public final class ScreenContentLambda implements Function2 {
    public final int selector;
    /**
     * Function1 under selectors 2 and 4, CustomerDetailsMenuItem under 3, String in the default
     * case and MutableState otherwise.
     */
    public final Object state;
    public final Object action;
    /**
     * Despite its name it holds a BoxScopeInstance for 0, a BookingsViewModel for 2 and a String
     * for 4 and the default case.
     */
    public final Object modifier;
    public final int changedBase;

    /**
     * Typed constructor for the barcode scanner case; the selector is always 1.
     */
    public ScreenContentLambda(MutableState state, Function0 action, Modifier modifier, int changedBase) {
        selector = 1;
        this.state = state;
        this.action = action;
        this.modifier = modifier;
        this.changedBase = changedBase;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int selector = this.selector;
        Composer composer = (Composer) o;
        int intValue = ((Integer) o1).intValue();
        switch (selector) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                MutableState state = (MutableState) this.state;
                Function0 action = (Function0) this.action;

                // Here the modifier field is cast to BoxScopeInstance and passed as the first
                // argument.
                TagInAndStartVisitButtonKt.visitButtonOverlay((BoxScopeInstance) this.modifier, (MutableState) this.state, (Function0) this.action, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                Function0 action2 = (Function0) this.action;
                Modifier modifier = (Modifier) this.modifier;

                ScannerKt.barcodeScanner((MutableState) this.state, (Function0) this.action, (Modifier) this.modifier, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                // BookingsRoot gets the modifier field as its view model, the state field as a
                // Function1 and the action field as a Function2.
                BookingRootKt.BookingsRoot((BookingsViewModel) this.modifier, (kotlin.jvm.functions.Function1) this.state, (Function2) this.action, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                CustomerDetailsMenuItem state2 = (CustomerDetailsMenuItem) this.state;
                CustomerMenuViews.menuItem((Modifier.Companion) this.modifier, (Function0) this.action, (CustomerDetailsMenuItem) this.state, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                kotlin.jvm.functions.Function1 onChange = (kotlin.jvm.functions.Function1) this.state;
                // mobileInput takes the flags first and the String last, so this order differs
                // from the other cases.
                MfaUpdateScreens.mobileInput(updateChangedFlags5, (Function0) this.action, (kotlin.jvm.functions.Function1) this.state, composer, (String) this.modifier);
                return Unit.INSTANCE;
            // Selector 5 and any other unmatched value reach PpeSuppliesTextColumn, where the
            // action field must hold a DateTime.
            default:
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                PpeTextSectionKt.PpeSuppliesTextColumn((String) this.modifier, (String) this.state, (DateTime) this.action, composer, updateChangedFlags6);
                return Unit.INSTANCE;
        }
    }

    /**
     * Typed constructor for the customer menu item; the selector is always 3.
     */
    public ScreenContentLambda(Modifier.Companion modifier, Function0 action, CustomerDetailsMenuItem state, int changedBase) {
        selector = 3;
        this.modifier = modifier;
        this.action = action;
        this.state = state;
        this.changedBase = changedBase;
    }

    /**
     * General constructor; the caller supplies the selector and must store values whose types
     * match that case in invoke.
     */
    public ScreenContentLambda(Object modifier, Object state, Object action, int changedBase, int selector) {
        this.selector = selector;
        this.modifier = modifier;
        this.state = state;
        this.action = action;
        this.changedBase = changedBase;
    }
}
