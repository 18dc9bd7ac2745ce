/*
 * Re-invokes one of four three-argument composables chosen by classId, holding the arguments in
 * three fields whose types and positions vary per id. Ids 0 and 1 come from the generic
 * constructor, id 2 from the PinEnterViewModel constructor and id 3 from the ImageVector
 * constructor. Each branch casts the fields back and passes them in the order its composable
 * expects, with changed flags derived from $$changed with bit 0 set.
 */
package com.draremex.passsystem.ui.screens.careworker.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.draremex.passsystem.ui.screens.careworker.CareworkerDetailsViewModel;
import com.draremex.passsystem.ui.screens.mfa.compose.MfaReviewDetailsKt;
import com.draremex.passsystem.ui.screens.pin.PinEnterScreenKt;
import com.draremex.passsystem.ui.screens.pin.PinEnterViewModel;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskCompletionWidgets;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda for composables taking a callback and two further arguments; classId selects the composable.
public final class CareworkerMultiRecompose implements Function2 {
    public final Object $context$delegate;
    public final Object $messagesSelected;
    public final Function0 $onSignOut;
    public final int classId;
    public final int $$changed;

    /**
     * $onSignOut becomes PinEnterScreen's first argument and function02 its second, so swapping
     * the two Function0 values changes which one the screen receives in each slot.
     */
    public CareworkerMultiRecompose(Function0 function0, Function0 function02, PinEnterViewModel pinEnterViewModel, int i) {
        this.classId = 2;
        this.$onSignOut = function0;
        this.$context$delegate = function02;
        this.$messagesSelected = pinEnterViewModel;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        Integer number = (Integer) obj2;
        switch (i) {
            case 0:
                number.intValue();
                // For id 0, $context$delegate must be a CareworkerDetailsViewModel and
                // $messagesSelected a Function1, even though the generic constructor accepts any
                // Function.
                CareworkerDetailsKt.CareworkerDetailsScreen((CareworkerDetailsViewModel) this.$context$delegate, this.$onSignOut, (Function1) this.$messagesSelected, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                number.intValue();
                // For id 1, $context$delegate must be a String and $messagesSelected a Function0.
                MfaReviewDetailsKt.MfaReviewMobile((String) this.$context$delegate, this.$onSignOut, (Function0) this.$messagesSelected, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 2:
                number.intValue();
                PinEnterScreenKt.PinEnterScreen(this.$onSignOut, (Function0) this.$context$delegate, (PinEnterViewModel) this.$messagesSelected, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            // Reached by the ImageVector constructor and by any id other than 0 to 2 from the
            // generic one, where the ImageVector and String casts must still hold. Here $onSignOut
            // moves to the last argument.
            default:
                number.intValue();
                TaskCompletionWidgets.TaskButton((ImageVector) this.$context$delegate, (String) this.$messagesSelected, this.$onSignOut, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }

    public CareworkerMultiRecompose(ImageVector imageVector, String str, Function0 function0, int i) {
        this.classId = 3;
        this.$context$delegate = imageVector;
        this.$messagesSelected = str;
        this.$onSignOut = function0;
        this.$$changed = i;
    }

    /**
     * Arguments are (object, callback, function, changed, classId) with classId last, so (vm, a,
     * f, 0, 0) reaches CareworkerDetailsScreen.
     */
    public CareworkerMultiRecompose(Object obj, Function0 function0, Function function, int i, int i2) {
        this.classId = i2;
        this.$context$delegate = obj;
        this.$onSignOut = function0;
        this.$messagesSelected = function;
        this.$$changed = i;
    }
}
