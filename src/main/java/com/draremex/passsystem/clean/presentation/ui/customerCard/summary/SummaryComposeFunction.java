/*
 * Adapts two Compose calls to a two-argument function that receives a Composer and an int. Kind 0
 * builds the upload status widget from a sync target, fragment manager and two ints, and returns
 * that call's result. Any other kind renders LoggedContent around a stored content function and
 * returns Unit.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentManager;

import com.draremex.passsystem.ui.LoggingKt;
import com.draremex.passsystem.ui.utils.SyncTargetType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Shared composable function; kind selects which composable is invoked.
public final class SummaryComposeFunction implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * In kind 0 both ints go to the widget call; otherwise firstNumber is the base changed-flags
     * value and secondNumber is passed through as the last argument.
     */
    public final int firstNumber;
    public final int secondNumber;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Unboxed here, so kind 0 needs a non-null Integer as its second argument.
                int intValue = (Integer) obj2;
                FragmentManager fragmentManager = (FragmentManager) this.second;
                int i = this.firstNumber;
                int i2 = this.secondNumber;
                return CustomerSummaryEditActivityKt.updateUploadStatusWidget((SyncTargetType) this.first, fragmentManager, i, i2, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                // Sets the low bit first, so a stored 4 becomes 5 before updateChangedFlags; this
                // branch ignores obj2.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1);
                Function2 function2 = (Function2) this.second;
                LoggingKt.LoggedContent(this.first, function2, composer2, updateChangedFlags, this.secondNumber);
                return Unit.INSTANCE;
        }
    }

    /**
     * The kind comes third, after the two ints, not in field order.
     */
    public SummaryComposeFunction(int i, int i2, int i3, Object obj, Object obj2) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.firstNumber = i;
        this.secondNumber = i2;
    }
}
