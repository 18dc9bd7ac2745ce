/*
 * Re-runs one of eight composables with two captured arguments, and the kind field chooses which
 * one. A caller builds the object with flags, a kind, a target and an extra value. Later, invoke
 * receives a Composer and an Integer, casts target and extra to the types the chosen composable
 * expects, and calls it with the composer and the adjusted flags. Both values are stored as
 * Object, so a value that does not match the kind fails with ClassCastException only when invoke
 * runs. Every branch returns Unit.INSTANCE.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.draremex.passsystem.ui.screens.booking.BookingScreen;
import com.draremex.passsystem.ui.screens.booking.BookingUiModel;
import com.draremex.passsystem.ui.screens.booking.ShiftKt;
import com.draremex.passsystem.ui.screens.booking.ShiftUiModel;
import com.draremex.passsystem.ui.screens.task.completion.compose.FoodTypeSectionModel;
import com.draremex.passsystem.ui.screens.task.completion.compose.NutritionTaskComposables;
import com.draremex.passsystem.ui.screens.task.compose.TaskLastCompletedRowKt;
import com.draremex.passsystem.ui.screens.task.list.TaskAttempt;
import com.draremex.passsystem.ui.screens.task.list.compose.TaskItemComposables2;
import com.draremex.passsystem.ui.screens.visit.compose.VisitViewKt;

import dialog.DialogContent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ComposeContentInvoker implements Function2 {
    /**
     * Kinds 0 to 6 each map to a fixed composable. Every other value, including negative ones,
     * falls through to the default message content.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    /**
     * These flags are fixed when the object is built, and invoke forwards them in place of the
     * Integer it receives.
     */
    public final int changedFlags;

    /**
     * The flags come first in this parameter list, while ComposeRouteInvoker and
     * PagerComposeInvoker take the target first, so callers must not swap the two int arguments.
     */
    public ComposeContentInvoker(int changedFlags, int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer integer = (Integer) changedArg;
        switch (kind) {
            case 0:
                // Only the received Integer is dereferenced and its value is ignored, so a null
                // argument throws NullPointerException before any composable is called.
                integer.intValue();
                // OR-ing with 1 sets the lowest bit, which Compose uses to force the call to run
                // again. For example, stored flags 6 become 7 and flags 7 stay 7, and
                // updateChangedFlags then adjusts the result before it is passed on.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AccountDialogsKt.ClearDataDialog(
                        (MutableState) target,
                        (Function0) extra,
                        composer,
                        updateChangedFlags
                );
                return Unit.INSTANCE;
            case 1:
                // getClass does the same job here as intValue does in the other branches: a null
                // Integer throws before the composable runs.
                integer.getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                BookingScreen.CustomerBookingHeader(
                        (BookingUiModel.BookingCustomerInfo) target,
                        (String) extra,
                        composer,
                        updateChangedFlags2
                );
                return Unit.INSTANCE;
            case 2:
                integer.getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Kind 2 needs extra to be exactly Modifier.Companion, whereas the default branch
                // accepts any Modifier.
                ShiftKt.Shift(
                        (ShiftUiModel) target,
                        (Modifier.Companion) extra,
                        composer,
                        updateChangedFlags3
                );
                return Unit.INSTANCE;
            case 3:
                integer.intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                NutritionTaskComposables.FoodTypesSection(
                        (FoodTypeSectionModel) target,
                        (Function1) extra,
                        composer,
                        updateChangedFlags4
                );
                return Unit.INSTANCE;
            case 4:
                integer.intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                TaskLastCompletedRowKt.TaskLastCompletedRow(
                        (String) target,
                        (Function0) extra,
                        composer,
                        updateChangedFlags5
                );
                return Unit.INSTANCE;
            case 5:
                integer.intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                TaskItemComposables2.AttemptedTaskItem(
                        (TaskAttempt) target,
                        (Function2) extra,
                        composer,
                        updateChangedFlags6
                );
                return Unit.INSTANCE;
            case 6:
                integer.intValue();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VisitViewKt.HandleExecuteStatus(
                        (NavHostController) target,
                        (Function1) extra,
                        composer,
                        updateChangedFlags7
                );
                return Unit.INSTANCE;
            default:
                // Every kind not listed above reaches this branch, so an unexpected kind renders
                // message content, and the call throws at the cast if target is a non-null value
                // that is not a String.
                integer.getClass();
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DialogContent.message(
                        (String) target,
                        (Modifier) extra,
                        composer,
                        updateChangedFlags8
                );
                return Unit.INSTANCE;
        }
    }
}
